/*
 * Serializable holder for a single ProjectNotification reference, read and written through a plain
 * getter and setter.
 */
package com.xs.gumaapp.common;

import com.xs.gumaapp.bean.ProjectNotification;

import java.io.Serializable;

public class ProjectNotificationArray implements Serializable {

	private ProjectNotification project;

	public ProjectNotification getProject() {
		return project;
	}

	public void setProject(ProjectNotification project) {
		this.project = project;
	}
}

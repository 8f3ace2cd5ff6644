/*
 * Declares an interface with no methods, constants or nested types.
 */
package com.yx.guma.ui.fragment;

public interface GitHubService {
}

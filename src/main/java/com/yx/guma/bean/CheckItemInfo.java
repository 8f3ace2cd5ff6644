/*
 * Models the manual check form: a list of questions, each with its code, name, tips,
 * accessoriestype flag and answers. Each answer carries server data (id, code, name, banned,
 * excludeids) and two client-only flags, checked and excludeItem. The excludeids values are answer
 * ids, so they relate answers to one another by id.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/**
 * 人工检测项（问题与选项）
 */
public class CheckItemInfo extends BaseEntity {

	/**
	 * Null when the reply has no questions field, so callers get null rather than an empty list.
	 */
	private List<QuestionsBean> questions;

	public List<QuestionsBean> getQuestions() {
		return questions;
	}

	public void setQuestions(List<QuestionsBean> questions) {
		this.questions = questions;
	}

	/**
	 * Static, so Jackson can create it without an enclosing CheckItemInfo instance.
	 */
	public static class QuestionsBean extends BaseEntity {
		/**
		 * A primitive int, so a missing id reads as 0.
		 */
		private int id;
		private String code;// 检测项编码
		private String name;// 检测项名称
		/**
		 * An absent value reads as 0, not the 1 that selects filtering by accessory id.
		 */
		private int accessoriestype;// 1 按配件id筛选选项
		private String tips;// 提示
		private List<AnswersBean> answers;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAccessoriestype() {
			return accessoriestype;
		}

		public void setAccessoriestype(int accessoriestype) {
			this.accessoriestype = accessoriestype;
		}

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public List<AnswersBean> getAnswers() {
			return answers;
		}

		public void setAnswers(List<AnswersBean> answers) {
			this.answers = answers;
		}

		/**
		 * Static for the same reason as QuestionsBean.
		 */
		public static class AnswersBean extends BaseEntity {
			private int id;
			private String code;// 选项编码
			private String name;// 选项名称
			private boolean banned;// 不可选
			/**
			 * May be null when the reply omits it.
			 */
			private List<Integer> excludeids;// 选中后互斥的选项id
			/**
			 * checked and excludeItem start false on every parse unless the JSON carries those
			 * keys. A selection held only in these flags is therefore lost when the data is read
			 * again.
			 */
			private boolean checked;// 客户端：已选中
			private boolean excludeItem;// 客户端：被互斥排除

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public boolean isBanned() {
				return banned;
			}

			public void setBanned(boolean banned) {
				this.banned = banned;
			}

			public List<Integer> getExcludeids() {
				return excludeids;
			}

			public void setExcludeids(List<Integer> excludeids) {
				this.excludeids = excludeids;
			}

			public boolean isChecked() {
				return checked;
			}

			public void setChecked(boolean checked) {
				this.checked = checked;
			}

			public boolean isExcludeItem() {
				return excludeItem;
			}

			public void setExcludeItem(boolean excludeItem) {
				this.excludeItem = excludeItem;
			}
		}
	}
}

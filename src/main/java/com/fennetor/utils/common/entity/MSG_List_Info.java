package com.fennetor.utils.common.entity;

import java.util.List;

/**
 * The reply of /users/messages, one page of the account's messages.
 */
public class MSG_List_Info {
	/** 未读 */
	public static final int MSG_STATUS_UNREAD = 0;
	/** 已读 */
	public static final int MSG_STATUS_READED = 1;

	private int status;
	private String message;
	private int code;
	private DataBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private int allPage;
		private List<ListBean> list;

		public int getAllPage() {
			return allPage;
		}

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean {
			private String id;
			private int msg_type;
			private String smart_time;
			private String content;
			private int status;

			public String getId() {
				return id;
			}

			public int getMsg_type() {
				return msg_type;
			}

			public String getSmart_time() {
				return smart_time;
			}

			public String getContent() {
				return content;
			}

			public int getStatus() {
				return status;
			}

			public void setStatus(int status) {
				this.status = status;
			}
		}
	}
}

package com.fennetor.utils.common.entity;

/**
 * The reply of /users/basic_info and /users/reset_info.
 */
public class UserDataInfo {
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
		private String nick_name;
		private String avatar;
		private String sex;
		private String mobile;
		private String address;
		private String area;
		private String sign;

		public String getNick_name() {
			return nick_name;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getSex() {
			return sex;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAddress() {
			return address;
		}

		public String getArea() {
			return area;
		}

		public String getSign() {
			return sign;
		}
	}
}

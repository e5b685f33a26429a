package com.fennetor.utils.common.entity;

/**
 * The user returned by sign-in, sign-up and password reset.
 */
public class UserInfo {
	private String id;
	private String access_token;
	private String address;
	private String area;
	private String avatar;
	private String comp_id;
	private String contact_phone;
	private String create_time;
	private String is_realname_auth;
	private String mobile;
	private String nick_name;
	private String passwd;
	private String real_name;
	private String sex;
	private String type;
	private String update_time;
	private String yunbei_freeze;
	private String yunbei_normal;
	private String yunbei_special;
	private String token_expires;
	private String sign;

	public String getId() {
		return id;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getComp_id() {
		return comp_id;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getIs_realname_auth() {
		return is_realname_auth;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getPasswd() {
		return passwd;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getSex() {
		return sex;
	}

	public String getType() {
		return type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getYunbei_freeze() {
		return yunbei_freeze;
	}

	public String getYunbei_normal() {
		return yunbei_normal;
	}

	public String getYunbei_special() {
		return yunbei_special;
	}

	public String getToken_expires() {
		return token_expires;
	}

	public String getSign() {
		return sign;
	}

}

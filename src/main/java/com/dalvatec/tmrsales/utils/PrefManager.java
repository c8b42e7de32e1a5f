/*
 * Wraps the private SharedPreferences file "tmr_pref" in typed getters and setters for login
 * state, registration progress, profile fields, tokens, cached JSON lists and the app version.
 * Each setter puts one key and commits at once. Getters fall back to fixed defaults: "" for
 * strings, false for login, -1 for registration status and 0 for the notification record id. Every
 * instance built with any Context reads and writes the same file, so values set through one
 * instance are seen by the others.
 */
package com.dalvatec.tmrsales.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

	// Shared Preferences
	private final SharedPreferences pref;

	private final int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Editor reference for Shared preferences
	private final SharedPreferences.Editor editor;

	// Shared preferences file name
	private static final String PREF_NAME = "tmr_pref";

	private static final String KEY_IS_LOGIN = "is_login";
	private static final String KEY_IMAGE_PATH = "image_path";

	/**
	 * Registration stages stored under KEY_REGISTRATION_STATUS, in order 0, 1, 2.
	 */
	public static final int REG_STATUS_OTP_RECEIVED = 0;
	public static final int REG_STATUS_OTP_VERIFICATION = 1;
	public static final int REG_STATUS_REGISTERED = 2;

	private static final String KEY_TYPE = "type";
	private static final String KEY_REGISTRATION_STATUS = "registration_status";

	private static final String KEY_MOBILE_NUMBER = "mobile_number";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_FUll_NAME = "full_name";

	private static final String KEY_REG_ID = "reg_id";

	private static final String KEY_PROFILE_PIC_URL = "profile_pic_url";
	private static final String KEY_PROFILE_PIC_THUMB_URL = "profile_pic_thumb_url";
	private static final String KEY_TOKEN_ID = "token_id";

	// This stores latest projects list (in json) and app version
	private final String KEY_PROJECTS_LIST = "projects_list"; // project list will be stored as json string
	private final String APP_VERSION = "app_version";

	private final String KEY_NOTIFICATION_RECORD_ID = "notification_record_id";
	private final String KEY_NOTIFICATIONS_LIST = "notifications_list";

	/**
	 * The lint warning is suppressed because the editor is created here without a commit; each
	 * setter commits after its own put.
	 */
	@SuppressLint("CommitPrefEdits")
	public PrefManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		// One editor is kept and reused by every setter of this instance.
		editor = pref.edit();
	}

	public String getImagePath(){
		return pref.getString(KEY_IMAGE_PATH, "");
	}

	/**
	 * Reads the same key as getTokenID below, so both return the same value.
	 */
	public String getTokenId() {
		return pref.getString(KEY_TOKEN_ID, "");
	}

	public boolean isLogin(){
		return pref.getBoolean(KEY_IS_LOGIN, false);
	}

	public void setLoginStatus(final Boolean isLogin) {
		editor.putBoolean(KEY_IS_LOGIN, isLogin);
		// commit writes synchronously before returning; its success flag is not checked here.
		editor.commit();
	}

	public void setImagePath(final String image_path) {
		editor.putString(KEY_IMAGE_PATH, image_path);
		editor.commit();
	}

	public String getType(){
		return pref.getString(KEY_TYPE, "");
	}

	public void setTokenID(final String token_id) {
		editor.putString(KEY_TOKEN_ID, token_id);
		editor.commit();
	}

	public String getTokenID() {
		return pref.getString(KEY_TOKEN_ID, "");
	}

	public void setType(final String type) {
		editor.putString(KEY_TYPE, type);
		editor.commit();
	}

	public void setRegistrationStatus(final int value) {
		editor.putInt(KEY_REGISTRATION_STATUS, value);
		editor.commit();
	}

	public int getRegistrationStatus(){
		// -1 means no status was ever saved, outside the 0-2 stage values.
		return pref.getInt(KEY_REGISTRATION_STATUS, -1);
	}

	public String getMobileNumber(){
		return pref.getString(KEY_MOBILE_NUMBER, "");
	}

	public void setMobileNumber(final String mNO) {
		editor.putString(KEY_MOBILE_NUMBER, mNO);
		editor.commit();
	}

	public String getEmail(){
		return pref.getString(KEY_EMAIL, "");
	}

	public void setEmail(final String email) {
		editor.putString(KEY_EMAIL, email);
		editor.commit();
	}

	public String getFullName() {
		return pref.getString(KEY_FUll_NAME, "");
	}

	public void setFullName(final String full_name) {
		editor.putString(KEY_FUll_NAME, full_name);
		editor.commit();
	}

	public String getREG_ID(){
		return pref.getString(KEY_REG_ID, "");
	}

	public void setREG_ID(final String reg_id) {
		editor.putString(KEY_REG_ID, reg_id);
		editor.commit();
	}

	/**
	 * Stores the whole server response text; PreloadProjects compares it as one string to detect
	 * changes.
	 */
	public void setProjectsList(final String projectList) {
		editor.putString(KEY_PROJECTS_LIST, projectList);
		editor.commit();
	}

	public String getProjectsList() {
		return pref.getString(KEY_PROJECTS_LIST, "");
	}

	public void setAppVersion(final String version) {
		editor.putString(APP_VERSION, version);
		editor.commit();
	}

	public String getAppVersion() {
		return pref.getString(APP_VERSION, "");
	}

	public int getNotificationRecordID(){
		// 0 when no record id has been saved yet.
		return pref.getInt(KEY_NOTIFICATION_RECORD_ID, 0);
	}

	public void setNotificationRecordID(final int id){
		editor.putInt(KEY_NOTIFICATION_RECORD_ID, id);
		editor.commit();
	}

	public void setNotificationsList(final String json) {
		editor.putString(KEY_NOTIFICATIONS_LIST, json);
		editor.commit();
	}

	public String getNotificationsList() {
		return pref.getString(KEY_NOTIFICATIONS_LIST, "");
	}
}

/*
 * Builds the request paths, and one absolute URL, that the app sends to its server by appending
 * query parameters to fixed endpoint strings. Many paths include the company name from
 * getEncodedCompany. That method reads a string resource, falls back to a shared-preferences
 * value, and needs either AppConstants.currentActivity or appContext to be set before it runs.
 * Callers join the returned paths onto a server base. Several paths end with "?" so the caller can
 * append more parameters.
 */
package com.example.phramacomm.ctu.config;

import android.content.Context;
import android.net.Uri;

import com.example.phramacomm.ctu.constants.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import za.co.eai.smart_online.R;

public class ServerUrls {

	
	/**
	 * Context that getEncodedCompany falls back to when AppConstants.currentActivity is null, so
	 * it must be assigned before any company-bearing path is built.
	 */
	public static Context appContext;
	
	
	public static String baseUrl = "http://portal.example/";

	/**
	 * Uses the company_name resource first, and the saved preference only when the resource is
	 * empty; the preference defaults to an empty string. The name is then form-encoded as UTF-8,
	 * so "A B&C" becomes "A+B%26C". If encoding throws, the name is returned unencoded.
	 */
	public static String getEncodedCompany() {
		Context context = AppConstants.currentActivity != null ? AppConstants.currentActivity : appContext;
		String companyName = context.getResources().getString(R.string.company_name);
		if(companyName.equalsIgnoreCase("")){
			companyName = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
					.getString(AppConstants.COMPANY_NAME_KEY,"");
		}
		try {
			companyName = URLEncoder.encode(companyName,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return companyName;
	}

	public static String articleByIdPath(String contentId){
		return "/articles/getarticlebyid?contentid=" +contentId;
	}

	public static String interactionGetPath(String vercode,String email) {
		// vercode and email go through Uri.encode, which turns a space into %20, while the company
		// part uses the "+" form from URLEncoder.
		return "/interaction/get?company=" +getEncodedCompany() +"&vercode=" +Uri.encode(vercode)
				+"&email=" +Uri.encode(email);
	}

	public static String regUpdatePath(String email, String regID, String oldRegID) {
		// An email of "na", the default VerificationDialog reads from preferences, is sent as an
		// empty value; regID and oldRegID are appended exactly as given.
		if(email.equalsIgnoreCase("na")) email = "";
		return "/users/andriod/regupdate?company=" +getEncodedCompany() +"&email=" +Uri.encode(email)
				+"&regid=" +regID +"&oldregid=" +oldRegID;
	}

	public static String categoriesPath() {
		return "/common/categories?";
	}

	public static String generateHtmlUrl(String id) {
		// Joins the server_address, server_port and so_services resources into an absolute URL.
		// This reads AppConstants.currentActivity directly, so unlike getEncodedCompany it has no
		// appContext fallback and needs a current activity.
		return AppConstants.currentActivity.getResources().getString(R.string.server_address)
				+":" +AppConstants.currentActivity.getResources().getString(R.string.server_port)
				+AppConstants.currentActivity.getResources().getString(R.string.so_services)
				+"/articles/generate/html?id="
				+id +"&company=" +getEncodedCompany();
	}

	public static String formForIdPath(String formId, String vercode, String email) {
		// formId is appended as given, while vercode and email are percent-encoded.
		return "/assessment/getformforid?"
				+"formid=" +formId +"&vercode=" +Uri.encode(vercode) +"&company="
				+getEncodedCompany() +"&email=" +Uri.encode(email);
	}

	public static String articleTitlesPath() {
		return "/articles/gettitles?";
	}


	public static String interactionUploadPath(String formID) {
		return "/interaction/upload?formid=" +formID +"&company=" + getEncodedCompany();
	}


	public static String registrationGetPath() {
		return "/users/registration/get?";
	}


	public static String companyRegisterPath(String soid) {
		return "/company/register?so_id=" +soid;
	}


	public static String registrationSubmitPath() {
		return "/users/registration/submit";
	}


	public static String shopRequestPath(String email) {
		return "/shop/request?company=" +getEncodedCompany() +"&email=" +Uri.encode(email);
	}


	public static String registrationVerifyPath() {
		return "/users/registration/verify?";
	}


	public static String interactionFormForIdPath() {
		return "/interaction/getformforid?";
	}


	public static String interactionVerifyPath() {
		return "/interaction/verify?";
	}


	public static String interactionSubmitPath() {
		return "/interaction/submit?";
	}


	public static String devicePreferencePath() {
		return "/company/devicePreference?company=" +getEncodedCompany();
	}


	public static String generateFileNamePath() {
		return "/interaction/generatefilename";
	}


	public static String assessmentSubmitPath() {
		return "/assessment/submit";
	}

}

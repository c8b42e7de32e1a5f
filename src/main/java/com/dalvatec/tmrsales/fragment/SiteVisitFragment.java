/*
 * Collects a site visit form (customer name, mobile, email, address, visit date, remarks and
 * chosen projects), checks it field by field, and posts it as JSON to the server. When the view is
 * created, the project list comes from the JSON string cached in PrefManager, or from a request
 * when nothing is cached. processProjectsList pulls the project titles out of that JSON, and
 * setProjectsList builds a multi-choice dialog from them. The dialog's OK button writes the
 * checked titles, one per line, into mSelectedProjects, and submit turns those line breaks into
 * commas. A successful save replaces this screen with Projects in fragment_container.
 */
package com.dalvatec.tmrsales.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.httputils.VollyClient;
import com.dalvatec.tmrsales.utils.DatePickerHelper;
import com.dalvatec.tmrsales.utils.MyUtils;
import com.dalvatec.tmrsales.utils.NetworkConnectivity;
import com.dalvatec.tmrsales.utils.PrefManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteVisitFragment extends Fragment {

	private static final String TAG = SiteVisitFragment.class.getSimpleName();
	private EditText et_customer_name;
	private EditText et_customer_mobile_number;
	private EditText et_customer_email;
	private EditText et_remarks;
	private EditText et_address_hno;
	private EditText et_address_street;
	private EditText et_address_state;
	private EditText et_address_city;
	private EditText et_address_pincode;
	private Button bt_submit;
	private EditText mSelectDate;
	/**
	 * Rebuilt by every setProjectsList call; projectsDialog is made from it and stays null until a
	 * project response has been processed.
	 */
	AlertDialog.Builder projectSelectionBuilder;
	AlertDialog projectsDialog;
	/**
	 * ItemsIntoList and Selectedtruefalse share indexes: position i in the dialog is title
	 * ItemsIntoList[i], checked when Selectedtruefalse[i] is true.
	 */
	List<String> ItemsIntoList = null;
	boolean[] Selectedtruefalse = null;
	private TextView mSelectedProjects;
	PrefManager prefManager;
	/**
	 * Shown just before the save request is queued; both save listeners dismiss it.
	 */
	protected ProgressDialog myProgressDialog;
	public SiteVisitFragment() {
		// Required empty public constructor
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view =  inflater.inflate(R.layout.fragment_site_visit, container, false);
		HomeActivity.setToolbartitle(getActivity(), getString(R.string.site_visit));
		prefManager = new PrefManager(getContext());
		intView(view);
		hideKeyboard();
		// An empty cached string means no list has been stored yet, so a request is made;
		// otherwise the cached JSON is reused without any network call.
		String projectsListData = prefManager.getProjectsList();
		if(!projectsListData.isEmpty()) {
			try {
				JSONObject projectsList = new JSONObject(projectsListData);
				processProjectsList(projectsList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			getProjectsList();
		}
		return view;
	}

	/**
	 * Hides the soft keyboard only when some view in the activity holds focus, since the window
	 * token comes from that view.
	 */
	void hideKeyboard(){
		// Check if no view has focus:
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		View view = getActivity().getCurrentFocus();
		if (view != null)
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Looks up every form view and attaches the click handlers; it must run before the project
	 * list is processed, because the OK handler writes into mSelectedProjects.
	 */
	private void intView(View view) {
		et_customer_name = view.findViewById(R.id.et_customer_name);
		et_customer_mobile_number = view.findViewById(R.id.et_customer_mobile_number);
		et_customer_email = view.findViewById(R.id.et_customer_email);
		et_remarks = view.findViewById(R.id.et_remarks);
		et_address_hno = view.findViewById(R.id.et_customer_address_hno);
		et_address_street = view.findViewById(R.id.et_customer_address_street);
		et_address_state = view.findViewById(R.id.et_customer_address_state);
		et_address_city = view.findViewById(R.id.et_customer_address_city);
		et_address_pincode = view.findViewById(R.id.et_customer_address_pincode);
		bt_submit = view.findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submit_validation();
			}
		});
		mSelectedProjects = view.findViewById(R.id.projects_list_te);
		mSelectDate = view.findViewById(R.id.visit_date);

		mSelectedProjects.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No dialog yet while the projects have not come (offline or a failed request).
				if (projectsDialog != null) {
					projectsDialog.show();
				}
			}
		}));
		// The helper receives the context and the date field; the instance itself is not kept.
		new DatePickerHelper(view.getContext(), mSelectDate);
	}

	/**
	 * Each rule is checked in a fixed order. The first one that fails shows its toast and returns,
	 * so only one message appears per tap. Email and remarks are never checked.
	 */
	private void submit_validation() {
		String name = et_customer_name.getEditableText().toString().trim();
		String mobileNumber = et_customer_mobile_number.getEditableText().toString().trim();
		String email = et_customer_email.getEditableText().toString().trim();
		String remarks = et_remarks.getEditableText().toString().trim();
		String visitDate = mSelectDate.getEditableText().toString().trim();
		String projectsList = mSelectedProjects.getText().toString();

		// The address fields are not trimmed, so spaces count toward the 5-character minimums
		// below; "  12 " passes the house-number rule.
		String address_hno = et_address_hno.getText().toString();
		String address_street = et_address_street.getText().toString();
		String address_city = et_address_city.getText().toString();
		String address_state = et_address_state.getText().toString();
		String address_pincode = et_address_pincode.getText().toString();

		if(name.isEmpty()){
			Toast.makeText(getContext(), getText(R.string.customer_name_validation), Toast.LENGTH_SHORT).show();
			return;
		} else if (name.length() < 4 ) {
			Toast.makeText(getContext(), getText(R.string.customer_name_length_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if(!MyUtils.isValidName(name))
		{
			Toast.makeText(getContext(), getResources().getString(R.string.provide_valid_customer_name), Toast.LENGTH_SHORT).show();
			return;

		}else if(mobileNumber.equals("")){
			Toast.makeText(getContext(), getText(R.string.phone_number_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if (mobileNumber.length() <10 ) {
			Toast.makeText(getContext(), getText(R.string.phone_number_validation_length), Toast.LENGTH_SHORT).show();
			return;
		}else if(address_hno.length() < 5){
			Toast.makeText(getContext(), getText(R.string.house_number_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if(address_street.length() < 5){
			Toast.makeText(getContext(), getText(R.string.street_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if(address_city.length() < 5){
			Toast.makeText(getContext(), getText(R.string.city_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if(address_state.length() < 5){
			Toast.makeText(getContext(), getText(R.string.state_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if(address_pincode.length() < 5){
			Toast.makeText(getContext(), getText(R.string.pincode_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if(visitDate.isEmpty()){
			Toast.makeText(getContext(), getText(R.string.visit_date_validation), Toast.LENGTH_SHORT).show();
			return;
		}else if(projectsList.isEmpty()){
			Toast.makeText(getContext(), getText(R.string.select_project_validation), Toast.LENGTH_SHORT).show();
			return;
		}else{
           ////// save information to server /////////
			if(!NetworkConnectivity.isInternetConnected(getContext(), true)){
				return;
			}

			myProgressDialog = ProgressDialog.show(getContext(), "", getText(R.string.please_wait), true);

			// The dialog joins titles with line breaks, so "Alpha\nBeta" is sent as "Alpha,Beta".
			projectsList = projectsList.replace('\n', ',');

			saveSiteVisit(name, mobileNumber, email, projectsList, remarks, visitDate);
		}


	}

	/**
	 * Every value sent is a string. The address is read again from the views rather than passed
	 * in, and the user's own number comes from PrefManager.
	 */
	private void saveSiteVisit(String name, String mobileNumber, String customerEmail, String projectsList, String remarks, String visitDate) {
		Map<String, String> myJson = new HashMap<>();
		String mMobileno = "";
		String dbFormatDate = "";
		try
		{
			mMobileno = prefManager.getMobileNumber();
			// The country prefix is removed, so "+919876543210" is sent as "9876543210". If
			// reading the stored number throws, the stack trace is printed and an empty string is
			// sent.
			if (mMobileno.startsWith("+91"))
				mMobileno = mMobileno.replace("+91", "");
		}catch (Exception e){e.printStackTrace();}

		String address_hno = et_address_hno.getText().toString();
		String address_street = et_address_street.getText().toString();
		String address_city = et_address_city.getText().toString();
		String address_state = et_address_state.getText().toString();
		String address_pincode = et_address_pincode.getText().toString();


		myJson.put("mobile_number", mMobileno);
		myJson.put("customer_name", name);
		myJson.put("customer_mobile_number", mobileNumber);
		myJson.put("customer_email", customerEmail);
		myJson.put("address_hno", address_hno);
		myJson.put("address_street", address_street);
		myJson.put("address_city", address_city);
		myJson.put("address_state", address_state);
		myJson.put("pincode", address_pincode);
		myJson.put("projects", projectsList);
		myJson.put("remarks", remarks);
		try {
			// The date is reordered from day/month/year to year/month/day. If parsing fails,
			// date_of_visit is sent as an empty string.
			Date date = new SimpleDateFormat("dd/MM/yyyy").parse(visitDate);
			DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			dbFormatDate = format.format(date);
		}catch (ParseException ex){
			ex.printStackTrace();
		}

		myJson.put("date_of_visit", dbFormatDate);

		JSONObject jsonObject = new JSONObject(myJson);

		// Because a JSON body is given, Volley sends this request as a POST.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.builder-sales.example/sales/api/saveSiteVisit.php", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {

							// The progress dialog is dismissed before the attachment check, so it
							// closes even when the screen is gone.
							myProgressDialog.dismiss();
							// The user may have left this screen before the answer came.
							if (getActivity() == null) {
								return;
							}
							JSONObject siteVisit = new JSONObject(response.toString());
							// A status_code of "1" means the save worked: the server's msg is
							// shown and the screen is swapped for Projects. Any other code only
							// shows msg and keeps the form. A missing key throws JSONException,
							// which is caught below.
							if(siteVisit.getString("status_code").equals("1")){
								Toast.makeText(getActivity(), siteVisit.get("msg").toString(), Toast.LENGTH_SHORT).show();
								Projects fragment = new Projects();
								FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
								fragmentTransaction.replace(R.id.fragment_container, fragment);
								fragmentTransaction.commit();
							}else{
								Toast.makeText(getActivity(), siteVisit.get("msg").toString(), Toast.LENGTH_SHORT).show();
							}
							// toString(4) pretty-prints the response with an indent of 4 for the
							// verbose log.
							VolleyLog.v("Response:%n %s", response.toString(4));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server error, the user sees only the dialog closing; the error
				// goes to the logs.
				myProgressDialog.dismiss();
				Log.d(TAG, error.toString());
				VolleyLog.e("Error: ", error.getMessage());

			}
		});

// Adding request to request queue
		RequestQueue queue = VollyClient.getRequestQueue(getContext());
		queue.add(jsonObjectRequest);
	}

	/**
	 * A null argument becomes an empty array, so a dialog is still built and shows no items. Each
	 * call makes a new all-false check array, which clears any earlier choices.
	 */
	private void setProjectsList(String[] projectsList) {

		// No project titles were loaded (error status or malformed response)
		if (projectsList == null) {
			projectsList = new String[0];
		}
		ItemsIntoList = Arrays.asList(projectsList);
		projectSelectionBuilder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
		// Not cancelable, so back or a tap outside does not close it; only OK or Cancel does.
		projectSelectionBuilder.setCancelable(false);

		projectSelectionBuilder.setTitle(R.string.select_project);

		Selectedtruefalse = new boolean[projectsList.length];

		// The listener is empty; the OK handler reads Selectedtruefalse, which the dialog updates
		// in place as boxes are toggled.
		projectSelectionBuilder.setMultiChoiceItems(projectsList, Selectedtruefalse, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			}

		});


		projectSelectionBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String selectedItem="";
				// Cleared first, so pressing OK with nothing checked also removes an earlier
				// selection.
				mSelectedProjects.setText("");
				Boolean isNoneAvilable = true;
				for (int i=0; i<Selectedtruefalse.length; i++){

					if(Selectedtruefalse[i]==true){
						// Example: titles [A, B, C] with 0 and 2 checked build "A\nC\n", and the
						// trim below drops the trailing line break, giving "A\nC".
						selectedItem= selectedItem + ItemsIntoList.get(i) + "\n";
						isNoneAvilable = false;
					}
				}
				// With nothing checked, the label stays empty and shows its prompt hint.
				if(!isNoneAvilable){

					selectedItem = selectedItem.trim();

					mSelectedProjects.setText(selectedItem);
				}
			}
		});

		projectSelectionBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// This single dialog is reused on every tap of the label, so checkbox state carries over
		// between openings.
		projectsDialog = projectSelectionBuilder.create();
	} // setProjectsList close

	/**
	 * Asks the server for projects tied to the user's mobile number, using the same +91 stripping
	 * as the save. No progress dialog is shown while it runs.
	 */
	private void getProjectsList() {

		// When offline it returns early, so projectsDialog stays null and taps on the project
		// label do nothing.
		if(!NetworkConnectivity.isInternetConnected(getContext(), true)){
			return;
		}

		Map<String, String> jsonMap = new HashMap<String, String>();
		String mMobileno = prefManager.getMobileNumber();
		if(mMobileno.startsWith("+91")){
			mMobileno = mMobileno.replace("+91","");
		}
		jsonMap.put("mobile_number", mMobileno);

		JSONObject jsonObject = new JSONObject(jsonMap);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.builder-sales.example/sales/api/getProjects.php", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The user may have left this screen before the answer came.
						if (getActivity() != null) {
							processProjectsList(response);
						}
						// A list with status_code "1" is then cached as-is, so later visits to this
						// screen read it back without a request; a refused one is asked again.
						if (response.optString("status_code").equals("1")) {
							prefManager.setProjectsList(response.toString());
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d(TAG, error.toString());
				// The toast needs a context, so it is skipped once the fragment is detached.
				if (getContext() != null) {
					Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
				}
				VolleyLog.e("Error: ", error.getMessage());

			}
		});

// Adding request to request queue
		RequestQueue queue = VollyClient.getRequestQueue(getContext());
		queue.add(jsonObjectRequest);
	}

	/**
	 * Turns a response with status_code "1" into an array of project_title strings, in server
	 * order. Any other status shows the server's msg and leaves the array null.
	 */
	public void processProjectsList(JSONObject response) {

		JSONArray projectList = null;

		String[] myProjects = null;
		try {
			if(response.getString("status_code").equals("1")){
				projectList = response.getJSONArray("projects");
				myProjects = new String[projectList.length()];
				for(int i = 0; i < projectList.length();i++){
					JSONObject project = projectList.getJSONObject(i);
					myProjects[i] = project.getString("project_title");
				}
			}else{
				// response.get throws if msg is missing; the catch below handles it, and the
				// dialog is still built.
				Toast.makeText(getContext(), response.get("msg").toString(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on every path, including after a JSONException, so a dialog exists after any
		// processed response, even if it has no items.
		setProjectsList(myProjects);
	}
}

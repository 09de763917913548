/*
 * Runs a visitor registration form that collects seven text fields and six multi-choice answers,
 * checks them and sends them to a server, or stores them on the device when isConneting() is
 * false. Each question dialog writes two shared fields per question: the readable answer text
 * shown in the form, and a comma-separated list of 1-based option codes. The submit handler
 * validates in a fixed order, reads the text fields into the et_* strings and calls
 * postRegistation. That method turns the codes into letters, sends the request and hands the reply
 * to htmlCallback. If the profile is already registered, onCreate fills the form from the saved
 * profile so it can be edited.
 */
package com.drasano.expo.kligp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.android.gcm.GCMRegistrar;
import com.drasano.expo.kligp.support.UserProfile;
import com.drasano.expo.kligp.util.Obj_RegularExpression;

public class RegisterActivity extends ActivityMaster{


	/**
	 * Comma-separated 1-based indexes of the checked options, e.g. "1,3". An empty string means
	 * the question is unanswered. Submit checks these, not the answer texts.
	 */
	String choiceCodes1="";
	String choiceCodes2="";
	String choiceCodes3="";
	String choiceCodes4="";
	String choiceCodes5="";
	String choiceCodes6="";
	
	/**
	 * Checked option labels joined by ", ". These are shown in the question fields and saved with
	 * the profile, but are not sent to the server.
	 */
	String answer1="";
	String answer2="";
	String answer3="";
	String answer4="";
	String answer5="";
	String answer6="";

	CheckBox cb_tnc;
	TextView tv_tnc;

	Animation animShake;

	Obj_RegularExpression re;

	/**
	 * Filled from the form only when submit passes its first step, and read later by
	 * postRegistation and by the asynchronous htmlCallback.
	 */
	String et_name;
	String et_designation;
	String et_office;
	String et_mobile;
	String et_email;
	String et_companyname;
	String et_country;

	UserProfile up;

	/**
	 * Filled by GCMRegistrar.getRegistrationId and sent as the Token parameter. It stays null
	 * until one of the registration blocks has run.
	 */
	String regId;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_register;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		up = new UserProfile(this);
		re = new Obj_RegularExpression();

		cb_tnc = (CheckBox)findViewById(R.id.cb_tnc);

		tv_tnc = (TextView)findViewById(R.id.tv_tnc);
		tv_tnc.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		animShake = AnimationUtils.loadAnimation(this, R.anim.shake);

		// Edit mode. The terms checkbox is ticked before it is hidden, so the terms check in
		// btn_submitOnClick passes without being shown.
		if(up.isRegister()){
			cb_tnc.setChecked(true);
			cb_tnc.setVisibility(View.GONE);
			tv_tnc.setVisibility(View.GONE);
			aq.id(R.id.btn_clear).gone();
			aq.id(R.id.header_title).text("Edit Your QR Pass");

			// The form starts from the saved pass, so an unchanged answer keeps its codes.
			aq.id(R.id.et_name).text(up.getName());
			aq.id(R.id.et_designation).text(up.getDesignation());
			aq.id(R.id.et_office).text(up.getOffice());
			aq.id(R.id.et_mobile).text(up.getMobile());
			aq.id(R.id.et_email).text(up.getEmail());
			aq.id(R.id.et_companyname).text(up.getCompanyName());
			aq.id(R.id.et_country).text(up.getCountry());

			answer1 = up.getAnswer1();
			answer2 = up.getAnswer2();
			answer3 = up.getAnswer3();
			answer4 = up.getAnswer4();
			answer5 = up.getAnswer5();
			answer6 = up.getAnswer6();

			aq.id(R.id.et_q1).text(answer1);
			aq.id(R.id.et_q2).text(answer2);
			aq.id(R.id.et_q3).text(answer3);
			aq.id(R.id.et_q4).text(answer4);
			aq.id(R.id.et_q5).text(answer5);
			aq.id(R.id.et_q6).text(answer6);

			// Submit validates and posts the codes rather than the texts, so a question the user
			// leaves untouched still passes only because its saved codes are loaded here.
			choiceCodes1 = up.getA1();
			choiceCodes2 = up.getA2();
			choiceCodes3 = up.getA3();
			choiceCodes4 = up.getA4();
			choiceCodes5 = up.getA5();
			choiceCodes6 = up.getA6();
		}else{
			// New registration, with no back button and a different header title.
			aq.id(R.id.btn_back).gone(); 
			aq.id(R.id.btn_clear).gone(); 
			aq.id(R.id.header_title).text("Free Registration");
		}



		// Opens the terms page in whatever app handles ACTION_VIEW for the URL.
		tv_tnc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentURL = new Intent(Intent.ACTION_VIEW);
				String url = "http://tradefair.example/content/tnc.html";
				intentURL.setData(Uri.parse(url));
				startActivity(intentURL);
			}
		});

	}



	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The registration id is read right after register() is called, so it holds whatever id
		// the registrar has stored at that moment; on a first run this may be an empty string.
		if(ic.isConneting()){
			//Register to Google Cloud Messaging Service and Get Registration ID
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(this);
		}
	}



	//Q1
	public void btn_et_q1OnClick(View v) {

		// The six question handlers follow the same pattern: a multi-choice dialog whose OK button
		// rebuilds answerN and choiceCodesN from scratch, and whose Cancel leaves both as they
		// were.
		this.hidedKeyboard();

		// An option's position in this array is its code (index + 1), so reordering or inserting
		// options changes what is sent for earlier answers.
		final CharSequence[] items = {"Manufacturer", "Importer", "Exporter",  "Retailer", 
				"Distributor", "Agent", "Departmental Store", "Banking & Finance", "Hotelier","Media House","Others"  };

		// A new array is made each time the dialog opens, and null is passed as the checked list,
		// so earlier choices are never preselected. The user must tick every wanted option again.
		final boolean[] itemsChecked = new boolean[items.length];

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.q1))
		.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// The user checked or unchecked a box
				if (isChecked) {
					itemsChecked[which] = true;
				} else {
					itemsChecked[which] = false;
				}

			}
		})
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// User clicked OK, so save the selected items
				answer1="";
				// Both values are reset before the loop, so OK replaces the previous answer
				// instead of appending to it.
				choiceCodes1="";

				for (int i = 0; i < itemsChecked.length; i++) {
					// Collect the checked item's text and its 1-based code
					if (itemsChecked[i]) {
						// Each match adds a leading separator. Ticking Manufacturer and Exporter
						// gives ", Manufacturer, Exporter" and ",1,3", which the steps below trim
						// to "Manufacturer, Exporter" and "1,3".
						answer1 = answer1 + ", "+ items[i];
						choiceCodes1 = choiceCodes1 + "," +  (i+1);
					}
				}

				// When nothing is ticked, the field text is left as it was, but the codes stay
				// empty, so submit will still flag this question.
				if(!answer1.isEmpty()){
					aq.id(R.id.et_q1).text(answer1.substring(2));
					answer1 = answer1.substring(2);
				}

				if(!choiceCodes1.isEmpty()){
					choiceCodes1 = choiceCodes1.substring(1);
				}

			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			// Cancel keeps the earlier answer and codes untouched.
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();



	}



	/**
	 * Seventeen options, so codes run up to 17, which replaceDigitToAlphabet turns into "Q".
	 */
	public void btn_et_q2OnClick(View v) {
		this.hidedKeyboard();

		final CharSequence[] items = {"Gifts & Premiums", "Paper Products", "Housewares",  "Stationery", 
				"Collectibles", "Ceramics & Crystal Giftware", "Ceramic and Procelain", "Jewellery", 
				"Trend Merchandise","Leather Products","Timepieces", "Souvenirs", "Writing Instruments",
				"Office Accessories", "Electronic Devices", "Printing Packaging Equipment & Services", "Others"};

		final boolean[] itemsChecked = new boolean[items.length];

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.q2))
		.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// The user checked or unchecked a box
				if (isChecked) {
					itemsChecked[which] = true;
				} else {
					itemsChecked[which] = false;
				}

			}
		})
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// User clicked OK, so save the selected items
				answer2="";
				choiceCodes2="";

				for (int i = 0; i < itemsChecked.length; i++) {
					// Collect the checked item's text and its 1-based code
					if (itemsChecked[i]) {
						answer2 = answer2 + ", "+ items[i];
						choiceCodes2 = choiceCodes2 + "," +  (i+1);
					}
				}

				if(!answer2.isEmpty()){
					aq.id(R.id.et_q2).text(answer2.substring(2));
					answer2 = answer2.substring(2);
				}

				if(!choiceCodes2.isEmpty()){
					choiceCodes2 = choiceCodes2.substring(1);
				}

			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}



	/**
	 * Eight options, codes 1 to 8, in the same build-and-trim pattern as question 1.
	 */
	public void btn_et_q3OnClick(View v) {
		this.hidedKeyboard();

		final CharSequence[] items = {"Gather Information", "Establish Contact", "Meet/Visit Supplier",  "Sourcing New Product", 
				"Purchasing Products", "Seek Representative/Agent/Distributor", "Evaluate the show for future participant", 
				"Others"};

		final boolean[] itemsChecked = new boolean[items.length];

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.q3))
		.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// The user checked or unchecked a box
				if (isChecked) {
					itemsChecked[which] = true;
				} else {
					itemsChecked[which] = false;
				}

			}
		})
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// User clicked OK, so save the selected items
				answer3="";
				choiceCodes3="";

				for (int i = 0; i < itemsChecked.length; i++) {
					// Collect the checked item's text and its 1-based code
					if (itemsChecked[i]) {
						answer3 = answer3 + ", "+ items[i];
						choiceCodes3 = choiceCodes3 + "," +  (i+1);
					}
				}

				if(!answer3.isEmpty()){
					aq.id(R.id.et_q3).text(answer3.substring(2));
					answer3 = answer3.substring(2);
				}

				if(!choiceCodes3.isEmpty()){
					choiceCodes3 = choiceCodes3.substring(1);
				}

			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}




	/**
	 * Nine options, codes 1 to 9, each a single digit before letter conversion.
	 */
	public void btn_et_q4OnClick(View v) {
		this.hidedKeyboard();

		final CharSequence[] items = {"Invitation", "Search Engine", "Newspaper Advertisement",  "MalaysiaKini.com", 
				"Magazine Advertisement", "Internet / Websites", "Poster", "Billboard", "Social Media"};

		final boolean[] itemsChecked = new boolean[items.length];

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.q4))
		.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// The user checked or unchecked a box
				if (isChecked) {
					itemsChecked[which] = true;
				} else {
					itemsChecked[which] = false;
				}

			}
		})
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// User clicked OK, so save the selected items
				answer4="";
				choiceCodes4="";

				for (int i = 0; i < itemsChecked.length; i++) {
					// Collect the checked item's text and its 1-based code
					if (itemsChecked[i]) {
						answer4 = answer4 + ", "+ items[i];
						choiceCodes4 = choiceCodes4 + "," +  (i+1);
					}
				}

				if(!answer4.isEmpty()){
					aq.id(R.id.et_q4).text(answer4.substring(2));
					answer4 = answer4.substring(2);
				}

				if(!choiceCodes4.isEmpty()){
					choiceCodes4 = choiceCodes4.substring(1);
				}

			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}


	/**
	 * Three options. Nothing stops Purchase and Neither from being ticked together; both codes are
	 * kept.
	 */
	public void btn_et_q5OnClick(View v) {
		this.hidedKeyboard();

		final CharSequence[] items = {"Purchase", "Recommend", "Neither" };

		final boolean[] itemsChecked = new boolean[items.length];

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.q5))
		.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// The user checked or unchecked a box
				if (isChecked) {
					itemsChecked[which] = true;
				} else {
					itemsChecked[which] = false;
				}

			}
		})
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// User clicked OK, so save the selected items
				answer5="";
				choiceCodes5="";

				for (int i = 0; i < itemsChecked.length; i++) {
					// Collect the checked item's text and its 1-based code
					if (itemsChecked[i]) {
						answer5 = answer5 + ", "+ items[i];
						choiceCodes5 = choiceCodes5 + "," +  (i+1);
					}
				}
				
				if(!answer5.isEmpty())
				{
					aq.id(R.id.et_q5).text(answer5.substring(2));
					answer5 = answer5.substring(2);
				}

				if(!choiceCodes5.isEmpty())
				{
					choiceCodes5 = choiceCodes5.substring(1);
				}

			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}



	/**
	 * Three options, codes 1 to 3, handled as in question 1.
	 */
	public void btn_et_q6OnClick(View v) {
		this.hidedKeyboard();

		final CharSequence[] items = {"Participate in Trade Fair 2017", "Visit Trade Fair 2017","Please send me more information" };

		final boolean[] itemsChecked = new boolean[items.length];

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.q6))
		.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// The user checked or unchecked a box
				if (isChecked) {
					itemsChecked[which] = true;
				} else {
					itemsChecked[which] = false;
				}

			}
		})
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// User clicked OK, so save the selected items
				answer6="";
				choiceCodes6="";

				for (int i = 0; i < itemsChecked.length; i++) {
					// Collect the checked item's text and its 1-based code
					if (itemsChecked[i]) {
						answer6 = answer6 + ", "+ items[i];
						choiceCodes6 = choiceCodes6 + "," +  (i+1);
					}
				}
				
				if(!answer6.isEmpty())
				{
					aq.id(R.id.et_q6).text(answer6.substring(2));
					answer6 = answer6.substring(2);
				}

				if(!choiceCodes6.isEmpty())
				{
					choiceCodes6 = choiceCodes6.substring(1);
				}

			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}






	/**
	 * Shows one error per tap: the first failing check shakes its field and shows a toast, and
	 * later checks are not reached.
	 */
	public void btn_submitOnClick(View v){

		hidedKeyboard();

		// The text fields are captured here, so later edits made while the request is in flight do
		// not change what is sent or saved.
		et_name = aq.id(R.id.et_name).getText().toString();
		et_designation = aq.id(R.id.et_designation).getText().toString();
		et_office = aq.id(R.id.et_office).getText().toString();
		et_mobile = aq.id(R.id.et_mobile).getText().toString();
		et_email = aq.id(R.id.et_email).getText().toString();
		et_companyname = aq.id(R.id.et_companyname).getText().toString();
		et_country = aq.id(R.id.et_country).getText().toString();


		if(et_name.isEmpty()){
			aq.id(R.id.et_name).animate(animShake);
			Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT).show();
		}else if(et_designation.isEmpty()){
			aq.id(R.id.et_designation).animate(animShake);
			Toast.makeText(getApplicationContext(), "Designation cannot be empty", Toast.LENGTH_SHORT).show();
		}else if(et_office.isEmpty()){
			aq.id(R.id.et_office).animate(animShake);
			Toast.makeText(getApplicationContext(), "Office number cannot be empty", Toast.LENGTH_SHORT).show();
		}else if(et_mobile.isEmpty()){
			aq.id(R.id.et_mobile).animate(animShake);
			Toast.makeText(getApplicationContext(), "Mobile number cannot be empty", Toast.LENGTH_SHORT).show();
		}else if(et_email.isEmpty()){
			aq.id(R.id.et_email).animate(animShake);
			Toast.makeText(getApplicationContext(), "Email cannot be empty", Toast.LENGTH_SHORT).show();
		}else if(!re.isEmailValid(et_email)){
			aq.id(R.id.et_email).animate(animShake);
			Toast.makeText(getApplicationContext(), "Email format incorrect", Toast.LENGTH_SHORT).show();
		}else if(et_companyname.isEmpty()){
			aq.id(R.id.et_companyname).animate(animShake);
			Toast.makeText(getApplicationContext(), "Company name cannot be empty", Toast.LENGTH_SHORT).show();
		}else if(et_country.isEmpty()){
			aq.id(R.id.et_country).animate(animShake);
			Toast.makeText(getApplicationContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
		}else if(choiceCodes1.isEmpty()){
			aq.id(R.id.et_q1).animate(animShake);
			Toast.makeText(getApplicationContext(), "Please answer all the question", Toast.LENGTH_SHORT).show();
		}else if(choiceCodes2.isEmpty()){
			aq.id(R.id.et_q2).animate(animShake);
			Toast.makeText(getApplicationContext(), "Please answer all the question", Toast.LENGTH_SHORT).show();
		}else if(choiceCodes3.isEmpty()){
			aq.id(R.id.et_q3).animate(animShake);
			Toast.makeText(getApplicationContext(), "Please answer all the question", Toast.LENGTH_SHORT).show();
		}else if(choiceCodes4.isEmpty()){
			aq.id(R.id.et_q4).animate(animShake);
			Toast.makeText(getApplicationContext(), "Please answer all the question", Toast.LENGTH_SHORT).show();
		}else if(choiceCodes5.isEmpty()){
			aq.id(R.id.et_q5).animate(animShake);
			Toast.makeText(getApplicationContext(), "Please answer all the question", Toast.LENGTH_SHORT).show();
		}else if(choiceCodes6.isEmpty()){
			aq.id(R.id.et_q6).animate(animShake);
			Toast.makeText(getApplicationContext(), "Please answer all the question", Toast.LENGTH_SHORT).show();
		}else if(!cb_tnc.isChecked()){  
			cb_tnc.startAnimation(animShake);
			findViewById(R.id.tv_tnc).startAnimation(animShake);
			Toast.makeText(getApplicationContext(), "Please check our terms and conditions.", Toast.LENGTH_SHORT).show();
		}else{

			// Registration is requested again right before posting, so regId may have become
			// available since onResume.
			if(ic.isConneting()){
				//Register to Google Cloud Messaging Service and Get Registration ID
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				regId = GCMRegistrar.getRegistrationId(this);
			}

			postRegistation();
		}

	}

	/**
	 * Maps each code to a letter (1 to A, 26 to Z) and leaves the commas in place, e.g. "1,3,12"
	 * becomes "A,C,L". The two-digit codes must be replaced first: otherwise "12" would become
	 * "AB", because "1" and "2" would be replaced on their own.
	 */
	private String replaceDigitToAlphabet(String digit){
		String result = digit;

		result = result.replace("26","Z");
		result = result.replace("25","Y");
		result = result.replace("24","X");
		result = result.replace("23","W");
		result = result.replace("22","V");
		result = result.replace("21","U");
		result = result.replace("20","T");

		result = result.replace("19","S");
		result = result.replace("18","R");
		result = result.replace("17","Q");
		result = result.replace("16","P");
		result = result.replace("15","O");
		result = result.replace("14","N");
		result = result.replace("13","M");
		result = result.replace("12","L");
		result = result.replace("11","K");
		result = result.replace("10","J");

		result = result.replace("9","I");
		result = result.replace("8","H");
		result = result.replace("7","G");
		result = result.replace("6","F");
		result = result.replace("5","E");
		result = result.replace("4","D");
		result = result.replace("3","C");
		result = result.replace("2","B");
		result = result.replace("1","A");

		return result;
	}
	

	/**
	 * Takes one of two paths. When isConneting() is true it sends the form and finishes in
	 * htmlCallback. Otherwise it saves the profile locally with an empty id and goes straight to
	 * WelcomeActivity instead of the QR card screen.
	 */
	private void postRegistation(){

		//Send data to Server
		if(ic.isConneting()){

			//Register to Google Cloud Messaging Service and Get Registration ID
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(this);

			// The free-text fields are URI-encoded. Token and the Answer values are added as they
			// are, and the answers contain only letters and commas after conversion.
			String url = getString(R.string.expo_handleURL) + "visitorregister.ashx?"
					+ "Name=" + Uri.encode(et_name) + "&Designation=" + Uri.encode(et_designation) + "&OfficeNo=" + Uri.encode(et_office)
					+ "&MobileNo=" + Uri.encode(et_mobile) + "&Email=" + Uri.encode(et_email) + "&CompanyName=" + Uri.encode(et_companyname)
					+ "&Country=" + Uri.encode(et_country) + "&Token=" + regId + "&Type=android" +
					"&Answer1=" + replaceDigitToAlphabet(choiceCodes1) + "&Answer2=" + replaceDigitToAlphabet(choiceCodes2) + "&Answer3=" + replaceDigitToAlphabet(choiceCodes3) +
					"&Answer4=" + replaceDigitToAlphabet(choiceCodes4) + "&Answer5=" + replaceDigitToAlphabet(choiceCodes5) + "&Answer6=" + replaceDigitToAlphabet(choiceCodes6) ;

			// The progress dialog is created here and passed along with the request.
			ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading");
			// The callback is given as the string "htmlCallback", so that method's name and its
			// (String, String, AjaxStatus) signature must stay in step with this call.
			aq.progress(progressDialog).ajax(url, String.class, this, "htmlCallback");

		}else{

			//Save User Data into SharedPreferences
			up.saveUserProfile(et_name, et_designation, et_office, et_mobile, et_email, et_companyname, et_country,
					choiceCodes1,choiceCodes2,choiceCodes3,choiceCodes4,choiceCodes5,choiceCodes6,
					answer1,answer2,answer3,answer4,answer5,answer6, "");		
			// Marks the profile as registered after saving it, so the next launch of this screen
			// opens in edit mode.
			up.saveRegister(true);

			startActivity(new Intent(this,WelcomeActivity.class));
			finish();
		}
	}

	/**
	 * Reads the server reply as a registration id. A whole number greater than zero is used
	 * directly. A reply that does not parse as an integer, including a null reply, falls into the
	 * catch block, which accepts exactly two comma-separated parts and uses the second part as the
	 * id.
	 */
	public void htmlCallback(String url, String html, AjaxStatus status) {
		
		try{			
			// Throws NumberFormatException for text such as "OK,123" or an empty reply, and that
			// routes the reply to the split handling below.
			final int idn = Integer.parseInt(html);

			// Zero or a negative number counts as a failure. On success the id is saved as the
			// last profile value, and the user goes to QrMCardActivity; finish() removes this form
			// from the back stack.
			if(idn > 0){

				up.saveUserProfile(et_name, et_designation, et_office, et_mobile, et_email, et_companyname, et_country,
						choiceCodes1, choiceCodes2, choiceCodes3, choiceCodes4, choiceCodes5, choiceCodes6,
						answer1, answer2, answer3, answer4, answer5, answer6, idn+"");
				up.saveRegister(true);

				startActivity(new Intent(this,QrMCardActivity.class));
				finish();

			}else{


				// The dialog cannot be dismissed by tapping outside it, and the form is kept, so
				// the user can submit again.
				AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
				builder.setMessage("Register Fail, Please Try Again.");
				builder.setPositiveButton("Ok", null);
				builder.setCancelable(false);
				builder.show();
			}

		}catch(Exception e){

			// A failed request delivers no response text
			String[] array = html == null ? new String[0] : html.split(",");
			// For a reply like "OK,123", array[1] is "123" and is saved as the id. Replies with
			// one part or with three or more parts, and an empty array from a null reply, show the
			// failure dialog.
			if(array.length == 2){
				
				
				up.saveUserProfile(et_name, et_designation, et_office, et_mobile, et_email, et_companyname, et_country,
						choiceCodes1, choiceCodes2, choiceCodes3, choiceCodes4, choiceCodes5, choiceCodes6,
						answer1, answer2, answer3, answer4, answer5, answer6, array[1]+"");
				up.saveRegister(true);

				startActivity(new Intent(this,QrMCardActivity.class));
				finish();
				
			}else{

				// Same failure dialog as the non-positive number case above.
				AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
				builder.setMessage("Register Fail, Please Try Again.");
				builder.setPositiveButton("Ok", null);
				builder.setCancelable(false);
				builder.show();
			}

		}
	}


	/**
	 * Empties every visible field and both state sets, so a question cleared here fails the
	 * answered check in submit until the user answers it again.
	 */
	public void btn_clearOnClick(View v){
		aq.id(R.id.et_name).text("");
		aq.id(R.id.et_designation).text("");
		aq.id(R.id.et_office).text("");
		aq.id(R.id.et_mobile).text("");
		aq.id(R.id.et_email).text("");
		aq.id(R.id.et_companyname).text("");
		aq.id(R.id.et_country).text("");

		aq.id(R.id.et_q1).text("");
		aq.id(R.id.et_q2).text("");
		aq.id(R.id.et_q3).text("");
		aq.id(R.id.et_q4).text("");
		aq.id(R.id.et_q5).text("");
		aq.id(R.id.et_q6).text("");

		// The codes must be cleared along with the text, because submit checks the codes. Clearing
		// only the text would let old answers pass validation.
		choiceCodes1="";
		choiceCodes2="";
		choiceCodes3="";
		choiceCodes4="";
		choiceCodes5="";
		choiceCodes6="";

		answer1="";
		answer2="";
		answer3="";
		answer4="";
		answer5="";
		answer6="";
	}



}

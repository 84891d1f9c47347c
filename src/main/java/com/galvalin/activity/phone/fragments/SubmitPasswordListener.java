/*
 * Handles the Submit button of the locked unit prompt shown by UnitPagerFragment. It signs the
 * typed password with AppUtils.signString and compares the result, ignoring case, with the
 * course's stored password. A match opens the chosen unit and writes lock_item=false back to the
 * course's properties file, so later taps skip the prompt. A mismatch only shows a toast.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.galvalin.activity.phone.vo.UnitVO;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

class SubmitPasswordListener implements DialogInterface.OnClickListener{

	final UnitPagerFragment fragment;
	private final EditText passwordInput;
	private final UnitVO unit;
	private final Properties properties;
	private final File courseFile;
	
	SubmitPasswordListener(UnitPagerFragment fragment,EditText userInput,UnitVO selUnit,Properties prop,File file){
		this.fragment=fragment;
		passwordInput=userInput;
		unit=selUnit;
		properties=prop;
		courseFile=file;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(AppUtils.signString(passwordInput.getText().toString()).equalsIgnoreCase(fragment.course.getPassword())){
			
			// The index comes from the fragment's full unit list, not from the possibly filtered
			// list the user tapped.
			fragment.openUnit(unit,fragment.units.indexOf(unit));
			try {
				properties.setProperty("lock_item","false");
				// The name <code>_<modifiedDtm>.txt matches the file onItemClick loaded, so this
				// overwrites those same properties; a write failure is only printed, after the
				// unit is already open.
				properties.store(new FileOutputStream(courseFile+"/"+fragment.course.getCode()+"_"+fragment.course.getModifiedDtm()+".txt"), null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}else{
			Toast.makeText(fragment.getActivity(), "Invalid Password", Toast.LENGTH_LONG).show();
		}
		
	}
}

/*
 * Shows one course's details in a fragment whose view starts hidden and is revealed by showCourse.
 * showCourse fills the text fields, starts loading the course icon through an ImageLoader, and
 * sends a view-log request carrying the course id, the app version and a registration value.
 * onDestroy cancels the most recently started image load.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.ImageLoader;

import java.text.DecimalFormat;
import java.util.Hashtable;

public class CourseDescSubScreenFragment extends Fragment{
	ImageLoader imageLoader;
	
		/**
		 * Converts a byte count given as text to megabytes with two decimals: "5242880" gives
		 * 5242880 / 1048576 = "5.00", and null gives "0.00". Text that is not a number makes
		 * Double.parseDouble throw NumberFormatException.
		 */
		private String formatSize(String size){
			DecimalFormat df = new DecimalFormat("0.00");
			if(size != null)
				return df.format(Double.parseDouble(size)/(1024*1024));
			else
				return df.format(0.00d);
		}
	    //Show the Course
	public void showCourse(String code, String title, String grade, String subject, String zipSize, String desc, String iconFileName, String courseId){
		    // Needs the view created by onCreateView; if this runs before that, getView is null.
		    View root = getView();
		    
	        root.setVisibility(View.VISIBLE);
	        Hashtable<ImageView, String> ht = new Hashtable<ImageView, String>();
			   ht.put((ImageView) root.findViewById(R.id.course_image),"http://admin.courseware.example/Images/Courses/Icons/"+iconFileName);
			   // The loader is kept in the field so that onDestroy can cancel the load.
			   imageLoader=new ImageLoader(ht);
			   imageLoader.startLoadingPending();
			   
	        
	        ((TextView) root.findViewById(R.id.course_code)).setText(code);
	        ((TextView) root.findViewById(R.id.course_title)).setText(title);
	        ((TextView) root.findViewById(R.id.grade)).setText(Html.fromHtml("<b>Grade:</b> "+grade));
	        ((TextView) root.findViewById(R.id.subject)).setText(Html.fromHtml(" ,<b> Subject:</b> "+subject));
	        ((TextView) root.findViewById(R.id.zipsize)).setText(Html.fromHtml("<b>Size:</b>"+formatSize(zipSize))+"MB");
	        ((TextView) root.findViewById(R.id.desc)).setText(desc);
	        String lastRegistrationId=AppUtils.collectionInfo.getStatusCode();
	        if(lastRegistrationId==null)lastRegistrationId="0";
	        String version=getActivity().getResources().getString(R.string.application_version);
	        // Keeps what follows the last colon of the version string, leading space included:
	        // "Version: 2.1" gives " 2.1". With no colon, lastIndexOf gives -1 and the whole
	        // string is kept.
	        version=version.substring(version.lastIndexOf(":")+1);
	        // Report the course view to the server
	        String logUrl="http://admin.courseware.example/CourseService.svc/log/1?source_id=2&course_id="+courseId+"&description1="+version+"&desint1="+lastRegistrationId+"&description3=&device_id="+AppUtils.pushRegistrationId;
	        System.err.println(logUrl);
	        AppUtils.fetchUrlContent(logUrl);
	        
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	  View root = inflater.inflate(R.layout.course_desc_sub_layout_fragment, container, false);
	  root.setVisibility(View.GONE);
	  
	 
	  return root;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(imageLoader!=null)
		imageLoader.cancelLoading();
	}
}

/*
 * Fills MainActivity's pager and school list from its data store. For each collection it fetches
 * that collection's courses and wraps them in a ChapterPagerFragment. The fragment's arguments
 * carry the collection title and the course list. It stores the fragments in activity.fragments,
 * then sets a pager adapter over them and a SchoolListAdapter over the stored schools.
 */
package com.galvalin.activity.phone;

import android.os.Bundle;

import com.galvalin.activity.phone.adapters.FragmentListPagerAdapter;
import com.galvalin.activity.phone.adapters.SchoolListAdapter;
import com.galvalin.activity.phone.fragments.ChapterPagerFragment;
import com.galvalin.activity.phone.vo.CollectionVO;

import java.util.ArrayList;

class MainLoadCoursesTask implements Runnable {

    final MainActivity activity;

    MainLoadCoursesTask(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void run() {
        ArrayList collections = activity.dataStore.getCollections();
        // The list is replaced rather than appended to, so running the task again rebuilds every
        // page from the current data.
        activity.fragments = new ArrayList();
        for(int i = 0; i < collections.size(); i++) {
            CollectionVO collectionvo = (CollectionVO)collections.get(i);
            ArrayList courses = activity.dataStore.getCourses(collectionvo.getCollectionId());
            ChapterPagerFragment chapterpagerfragment = new ChapterPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", collectionvo.getTitle());
            // putParcelableArrayList requires the course elements to be Parcelable; the fragment
            // reads them back under "data".
            bundle.putParcelableArrayList("data", courses);
            chapterpagerfragment.setArguments(bundle);
            activity.fragments.add(chapterpagerfragment);
        }

        // Adapters are set only after every fragment exists, so the pager gets the complete list
        // at once.
        activity.pager.setAdapter(new FragmentListPagerAdapter(activity.getSupportFragmentManager(), activity.fragments));
        activity.schoolList.setAdapter(new SchoolListAdapter(activity.getApplicationContext(), activity.dataStore.getSchools()));
    }
}

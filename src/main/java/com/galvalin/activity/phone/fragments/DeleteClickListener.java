/*
 * Handles a row's delete click by reading the position tag set in getView, fetching that file from
 * the adapter and passing it to onDelete.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
    final AudioListAdapter adapter;

    DeleteClickListener(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer)v.getTag();
        File audioFile = adapter.getItem(position);
        adapter.listener.onDelete(audioFile);

    }
}

package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.net.Uri;

// Container Activity must implement this interface
public interface OnFragmentInteractionListener {
    /**
     * Called with a Uri to pass an interaction from the fragment to its host.
     */
    void onFragmentInteraction(Uri uri);
}

package com.privitor.themenorae;

import java.util.List;

//Callback interface.
public interface SongsLoadedListener {

    /**
     * Invoked when the AsyncTask completes.
     *
     * @param result
     *            the result value from the AsyncTask
     */
    void onSongsLoaded(Integer result, List songs, List indexes);

}

/*
 * Loads and sorts journeys in the background, GPS journeys only when the fragment came from
 * sharing and all tracks otherwise, then installs the list in the fragment and its adapter with
 * the first GPS track preselected.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.util.List;

class JourneyLoadTask extends AsyncTask<Object, Object, List<Resfrag>> {

    final MyJourneyFragment fragment;

    JourneyLoadTask(MyJourneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        return loadJourneys(params);
    }

    @Override
    protected void onPostExecute(List<Resfrag> result) {
        showJourneys(result);
    }

    protected List<Resfrag> loadJourneys(Object... args) {
        List<Resfrag> list;
        if (fragment.fromShare) {
            list = fragment.trackManager.getGpsJourneys();
        } else {
            list = fragment.trackManager.getTracks();
        }
        // Sorting also runs on the background thread, so sortJourneys must not touch views.
        return fragment.sortJourneys(list);
    }

    protected void showJourneys(List<Resfrag> result) {
        // A cancelled task, or a null or empty result, leaves the previous journeys and adapter
        // data in place.
        if (isCancelled() || result == null || result.size() <= 0) {
            return;
        }

        fragment.journeys = result;
        // If no entry is a GPS track, selectedJourney keeps its earlier value, which may come from
        // the old list.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).track.isGpsTrack()) {
                fragment.selectedJourney = result.get(i);
                break;
            }
        }
        fragment.journeyAdapter.setData(fragment.journeys, fragment.selectedJourney);
    }
}

// Stand-in for the AMap SDK's input tips (a server): answers from the place list in stubs/data with
// the places whose name or address holds the typed text (none for empty text), only those of the
// query's city when the query is limited to it.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener listener = this.listener;
        final List<Tip> tips = new ArrayList<>();
        if (!query.keyword.isEmpty() && (!query.cityLimit || PlaceList.inCity(query.city))) {
            for (PlaceList.Place place : PlaceList.all()) {
                if (place.contains(query.keyword)) {
                    tips.add(new Tip(place));
                }
            }
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}

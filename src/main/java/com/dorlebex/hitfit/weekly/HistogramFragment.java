/*
 * Shows one histogram page: it inflates its layout and binds histogramView with ButterKnife. It
 * keeps the Unbinder so onDestroyView can clear the binding when the view goes away.
 */
package com.dorlebex.hitfit.weekly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlebex.juowatch.R;

public class HistogramFragment extends Fragment {

    @BindView(R.id.histogramView)
    HistogramView histogramView;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_histogram, container, false);
        unbinder = ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

/*
 * Hosts two task lists under a two-button tab bar and swaps them with hide and show in one
 * container. The grabbing list is created up front, the grabbed list only on first selection of
 * the right tab, and both are found again by tag after a restore. onCheckedChanged keeps the tab
 * backgrounds in step with which list is visible.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.R;

/**
 * 主页Fragment
 * 
 */

public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private RadioButton leftTab, rightTab;

    private GrabbingTaskFragment grabbingFragment;
    private GrabbedTaskFragment grabbedFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        tabGroup = (RadioGroup) view.findViewById(R.id.home_is_checked);
        leftTab = (RadioButton) view.findViewById(R.id.home_rgp_btn_left);
        rightTab = (RadioButton) view.findViewById(R.id.home_rgp_btn_right);

        tabGroup.setOnCheckedChangeListener(this);

        // A fresh instance is made even on restore, where it is then replaced by the one found
        // under its tag.
        grabbingFragment = new GrabbingTaskFragment();

        // The grabbing list is added only on a fresh start. On restore, the fragment manager
        // brings back both lists saved under their tags, and the tabs switch those.
        if (savedInstanceState == null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_fragment_list, grabbingFragment, "mGrabbingFragement").show(grabbingFragment)
                    .commit();
        } else {
            grabbingFragment = (GrabbingTaskFragment) getActivity().getSupportFragmentManager()
                    .findFragmentByTag("mGrabbingFragement");
            grabbedFragment = (GrabbedTaskFragment) getActivity().getSupportFragmentManager()
                    .findFragmentByTag("mGrabbedFragment");
        }

        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        switch (checkedId) {
        case R.id.home_rgp_btn_left:
            ft.hide(grabbedFragment).show(grabbingFragment);
            // The selected tab takes the solid blue colour and the other its rounded-corner
            // drawable.
            leftTab.setBackgroundResource(R.color.home_blue_background);
            rightTab.setBackgroundResource(R.drawable.home_rounded_corners_right);
            break;

        case R.id.home_rgp_btn_right:
            // Created lazily, so the grabbed list and its first load start only once this tab is
            // opened; the tag lets onCreateView find it after a restore.
            if (grabbedFragment == null) {
                grabbedFragment = new GrabbedTaskFragment();
                ft.add(R.id.home_fragment_list, grabbedFragment, "mGrabbedFragment");
            }
            ft.hide(grabbingFragment).show(grabbedFragment);
            leftTab.setBackgroundResource(R.drawable.home_rounded_corners_left);
            rightTab.setBackgroundResource(R.color.home_blue_background);
            break;
        default:
            break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after state has been saved,
        // though such a change may not survive a restore.
        if (ft != null)
            ft.commitAllowingStateLoss();
    }
}

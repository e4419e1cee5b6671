/*
 * Switches the home screen between a female and a male BranchFragment in R.id.container, driven by
 * the sex_switch RadioGroup, and stores the choice in preferences so the next visit opens on it.
 * onViewCreated restores or adds the fragment for the saved choice and checks the matching button.
 * Later checks go through changeFragment, which adds a fragment on first use and otherwise only
 * shows and hides, so both stay alive once created. The brand and search buttons open their own
 * screens.
 */
package com.velrerel.shoppingcat.pages.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.brand.list.BrandActivity;
import com.velrerel.shoppingcat.pages.goodsSearch.GoodsSearchActivity;
import com.velrerel.shoppingcat.utils.PreferenceUtil;

public class HomeFragment extends BaseFragment {

    /**
     * Values stored under KEY_HOME_SELECTED_SEX; the female value is also the default when nothing
     * has been saved.
     */
    private static final int CURRENT_SEX_FEMALE = 0;
    private static final int CURRENT_SEX_MALE = 1;
    private static final String KEY_HOME_SELECTED_SEX = "home_selected_sex";

    @BindView(R.id.sex_switch)
    RadioGroup sexSwitch;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Overwritten from preferences in onViewCreated before any button is checked.
     */
    private int mCurrentSex = CURRENT_SEX_MALE;
    private BranchFragment mFemaleBranchFragment;
    private BranchFragment mMaleBranchFragment;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is set before mCurrentSex is read and a button is checked. Checking then
        // calls changeFragment with the sex that is already current, which returns at once, so the
        // fragment is not added a second time.
        initSexSwitch();

        mCurrentSex = getSelectedSex();
        // A rebuilt screen (a rotation) has the fragments back under their tags already.
        mFemaleBranchFragment = (BranchFragment) getChildFragmentManager().findFragmentByTag("female");
        mMaleBranchFragment = (BranchFragment) getChildFragmentManager().findFragmentByTag("male");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mCurrentSex == CURRENT_SEX_FEMALE) {
            // Committed only when a fragment had to be created; a restored one is already in the
            // container, so the open transaction is left uncommitted.
            if (mFemaleBranchFragment == null) {
                mFemaleBranchFragment = BranchFragment.newInstance(1);
                transaction.add(R.id.container, mFemaleBranchFragment, "female").commit();
            }
            sexSwitch.check(R.id.female);
        }
        if (mCurrentSex == CURRENT_SEX_MALE) {
            if (mMaleBranchFragment == null) {
                mMaleBranchFragment = BranchFragment.newInstance(2);
                transaction.add(R.id.container, mMaleBranchFragment, "male").commit();
            }
            sexSwitch.check(R.id.male);
        }
    }

    /**
     * 保存性别选择
     */
    private void saveSexChoice(int sex) {
        PreferenceUtil.getEditor(getContext()).putInt(KEY_HOME_SELECTED_SEX, sex).commit();
    }

    /**
     * 获取上次选中的性别
     */
    private int getSelectedSex() {
        return PreferenceUtil.getPreference(getContext()).getInt(KEY_HOME_SELECTED_SEX, CURRENT_SEX_FEMALE);
    }

    @OnClick(R.id.brand)
    public void openBrand() {
        BrandActivity.start(this, false, 0);
    }

    @OnClick(R.id.search)
    public void openSearch() {
        GoodsSearchActivity.start(getContext());
    }

    private void initSexSwitch() {
        sexSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeFragment(checkedId == R.id.female ? CURRENT_SEX_FEMALE : CURRENT_SEX_MALE);
            }
        });
    }

    private void changeFragment(int newSex) {
        // Returns early when the choice is unchanged, which includes the check made during
        // onViewCreated.
        if (newSex == mCurrentSex) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Adding on first use and afterwards only hiding the other fragment keeps both fragments
        // and their state. For example, going from female to male the first time adds male and
        // hides female, and switching back just shows female again.
        if (newSex == CURRENT_SEX_FEMALE) {
            if (mFemaleBranchFragment == null) {
                mFemaleBranchFragment = BranchFragment.newInstance(1);
                transaction.add(R.id.container, mFemaleBranchFragment, "female");
            }
            transaction.show(mFemaleBranchFragment);
            if (mMaleBranchFragment != null) {
                transaction.hide(mMaleBranchFragment);
            }
            transaction.commit();
        }

        if (newSex == CURRENT_SEX_MALE) {
            if (mMaleBranchFragment == null) {
                mMaleBranchFragment = BranchFragment.newInstance(2);
                transaction.add(R.id.container, mMaleBranchFragment, "male");
            }
            transaction.show(mMaleBranchFragment);
            if (mFemaleBranchFragment != null) {
                transaction.hide(mFemaleBranchFragment);
            }
            transaction.commit();
        }
        mCurrentSex = newSex;
        // Saved after every real change, so getSelectedSex returns it on the next onViewCreated.
        saveSexChoice(mCurrentSex);
    }

}

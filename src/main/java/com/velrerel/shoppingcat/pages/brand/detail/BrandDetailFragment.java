/*
 * Brief page of the brand detail pager. It loads the detail for the brand id in its arguments,
 * shows the brief text, and hands the detail to the host BrandDetailActivity for the title. The
 * request runs through an inner presenter that subscribes on the IO scheduler and delivers on the
 * main thread. The subscription is created in onViewCreated and cancelled in onDestroyView.
 */
package com.velrerel.shoppingcat.pages.brand.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.brand.data.BrandDetail;
import com.velrerel.shoppingcat.pages.brand.data.BrandRepository;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandDetailFragment extends BaseFragment {

    Presenter mPresenter;
    @BindView(R.id.brand_detail)
    TextView detailTv;
    /**
     * Read when the fragment object is created, so a login after that is not seen by this
     * instance.
     */
    private String userId = User.currentUser().openID;
    private int brandId;

    /**
     * The brand id travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static BrandDetailFragment newInstance(int brandId) {
        Bundle args = new Bundle();
        args.putInt("brandId", brandId);
        BrandDetailFragment fragment = new BrandDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_brand_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new Presenter();
        brandId = getArguments().getInt("brandId");
        mPresenter.getDetail(brandId, userId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone is dropped; a new view asks again.
        mPresenter.mSubscription.unsubscribe();
    }

    /**
     * Assumes the host is BrandDetailActivity; the cast fails under any other activity.
     */
    private void onResult(BrandDetail detail) {
        detailTv.setText(detail.brief);
        ((BrandDetailActivity)getActivity()).setBrandName(detail);
    }

    class Presenter extends BasePresenter {

        private BrandRepository mRepository = new BrandRepository();
        private Subscription mSubscription;

        public void getDetail(int brandId, String userId) {

            // A null user id becomes an empty string, as in BrandPresenter. Only onNext acts,
            // passing the BaseBean's data to onResult on the main thread.
            mSubscription = mRepository.getBrandDetail(brandId, userId == null ? "" : userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<BrandDetail>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseBean<BrandDetail> brandDetailBaseBean) {
                            onResult(brandDetailBaseBean.data);
                        }
                    });
        }


    }


}

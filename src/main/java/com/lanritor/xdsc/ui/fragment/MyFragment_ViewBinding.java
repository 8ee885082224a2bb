/*
 * Connects the views of an inflated profile layout to the fields of a MyFragment and sends taps to
 * one handler. The constructor looks up every view by id in the source view and assigns it to the
 * matching fragment field. For 16 views it also installs a click listener that forwards the tapped
 * view to target.onViewClicked, and it keeps each of those views in a field of its own. unbind()
 * later nulls the 35 fragment fields, detaches those 16 listeners and drops the references. An
 * Unbinder is used once: a second unbind() call throws.
 */
package com.lanritor.xdsc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled and whose onViewClicked receives taps; set to null by
     * unbind(), and that null is how a second unbind() call is detected.
     */
    private MyFragment target;
    /**
     * This field and the 15 that follow hold the views that got click listeners, so unbind() can
     * remove those listeners even after the fragment's own fields are nulled.
     */
    private View viewImageShezhi;
    private View viewImageLiuyan;
    private View viewImageTouxiang;
    private View viewChakangengduodingdan;
    private View viewDaifukuan;
    private View viewDaifahuo;
    private View viewDaishouhuo;
    private View viewTuikuanshouhou;
    private View viewDaipingjia;
    private View viewXichedingdan;
    private View viewDizhi;
    private View viewTuijian;
    private View viewCheliang;
    private View viewKefuHuang;
    private View viewLiuyanLan;
    private View viewGouwuche;

    /**
     * Must run on the main thread, because it touches views and sets their listeners. source is
     * the root to search, for example the view the fragment inflated. Any id that is not found, or
     * a view of the wrong class, throws IllegalStateException at once, with the quoted description
     * in the message, so a layout change fails on binding rather than with a null field later.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: it is found once, then cast into the
        // fragment field, stored for unbind() and given a listener.
        View view;
        // findRequiredView fetches an untyped View so the same object can carry the listener;
        // castView below then checks that it is an ImageView before assigning it to the field.
        view = Utils.findRequiredView(source, R.id.image_shezhi, "field 'imageShezhi' and method 'onViewClicked'");
        target.imageShezhi = Utils.castView(view, R.id.image_shezhi, "field 'imageShezhi'", ImageView.class);
        viewImageShezhi = view;
        // DebouncingOnClickListener drops a repeated tap that arrives before clicks are
        // re-enabled, so one fast double tap calls the handler only once. The anonymous listener
        // captures target, so it keeps the fragment reachable until unbind() removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener calls the same method and passes the view that was tapped, so the
                // fragment must tell the buttons apart by that view.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_liuyan, "field 'imageLiuyan' and method 'onViewClicked'");
        target.imageLiuyan = Utils.castView(view, R.id.image_liuyan, "field 'imageLiuyan'", ImageView.class);
        viewImageLiuyan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_touxiang, "field 'imageTouxiang' and method 'onViewClicked'");
        target.imageTouxiang = Utils.castView(view, R.id.image_touxiang, "field 'imageTouxiang'", ImageView.class);
        viewImageTouxiang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These views are only read or written by the fragment and get no listener, so the typed
        // lookup is enough and no view field is kept for unbind().
        target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
        target.textJifen = Utils.findRequiredViewAsType(source, R.id.text_jifen, "field 'textJifen'", TextView.class);
        target.textKaitongxicheka = Utils.findRequiredViewAsType(source, R.id.text_kaitongxicheka, "field 'textKaitongxicheka'", TextView.class);
        target.textXichekariqi = Utils.findRequiredViewAsType(source, R.id.text_xichekariqi, "field 'textXichekariqi'", TextView.class);
        // The remaining clickable views follow the same steps as the image buttons above, only
        // cast to LinearLayout or RelativeLayout to match their fields.
        view = Utils.findRequiredView(source, R.id.layout_chakangengduodingdan, "field 'layoutChakangengduodingdan' and method 'onViewClicked'");
        target.layoutChakangengduodingdan = Utils.castView(view, R.id.layout_chakangengduodingdan, "field 'layoutChakangengduodingdan'", LinearLayout.class);
        viewChakangengduodingdan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.daifukuan_layout, "field 'daifukuanLayout' and method 'onViewClicked'");
        target.daifukuanLayout = Utils.castView(view, R.id.daifukuan_layout, "field 'daifukuanLayout'", RelativeLayout.class);
        viewDaifukuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.daifahuo_layout, "field 'daifahuoLayout' and method 'onViewClicked'");
        target.daifahuoLayout = Utils.castView(view, R.id.daifahuo_layout, "field 'daifahuoLayout'", RelativeLayout.class);
        viewDaifahuo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.daishouhuo_layout, "field 'daishouhuoLayout' and method 'onViewClicked'");
        target.daishouhuoLayout = Utils.castView(view, R.id.daishouhuo_layout, "field 'daishouhuoLayout'", RelativeLayout.class);
        viewDaishouhuo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tuikuanshouhou_layout, "field 'tuikuanshouhouLayout' and method 'onViewClicked'");
        target.tuikuanshouhouLayout = Utils.castView(view, R.id.tuikuanshouhou_layout, "field 'tuikuanshouhouLayout'", RelativeLayout.class);
        viewTuikuanshouhou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.daipingjia_layout, "field 'daipingjiaLayout' and method 'onViewClicked'");
        target.daipingjiaLayout = Utils.castView(view, R.id.daipingjia_layout, "field 'daipingjiaLayout'", RelativeLayout.class);
        viewDaipingjia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.xichedingdan_layout, "field 'xichedingdanLayout' and method 'onViewClicked'");
        target.xichedingdanLayout = Utils.castView(view, R.id.xichedingdan_layout, "field 'xichedingdanLayout'", RelativeLayout.class);
        viewXichedingdan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // layout1 and layout2 are looked up for the fragment's use but get no click listener.
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.dizhi_layout, "field 'dizhiLayout' and method 'onViewClicked'");
        target.dizhiLayout = Utils.castView(view, R.id.dizhi_layout, "field 'dizhiLayout'", LinearLayout.class);
        viewDizhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tuijian_layout, "field 'tuijianLayout' and method 'onViewClicked'");
        target.tuijianLayout = Utils.castView(view, R.id.tuijian_layout, "field 'tuijianLayout'", LinearLayout.class);
        viewTuijian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cheliang_layout, "field 'cheliangLayout' and method 'onViewClicked'");
        target.cheliangLayout = Utils.castView(view, R.id.cheliang_layout, "field 'cheliangLayout'", LinearLayout.class);
        viewCheliang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.kefu_huang_layout, "field 'kefuHuangLayout' and method 'onViewClicked'");
        target.kefuHuangLayout = Utils.castView(view, R.id.kefu_huang_layout, "field 'kefuHuangLayout'", LinearLayout.class);
        viewKefuHuang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.liuyan_lan_layout, "field 'liuyanLanLayout' and method 'onViewClicked'");
        target.liuyanLanLayout = Utils.castView(view, R.id.liuyan_lan_layout, "field 'liuyanLanLayout'", LinearLayout.class);
        viewLiuyanLan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
        // The list and the scroll container are bound here only; their adapter and scroll
        // behaviour are set up by the fragment.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.textSum1 = Utils.findRequiredViewAsType(source, R.id.text_sum1, "field 'textSum1'", TextView.class);
        target.textSum2 = Utils.findRequiredViewAsType(source, R.id.text_sum2, "field 'textSum2'", TextView.class);
        target.textSum3 = Utils.findRequiredViewAsType(source, R.id.text_sum3, "field 'textSum3'", TextView.class);
        target.textSum4 = Utils.findRequiredViewAsType(source, R.id.text_sum4, "field 'textSum4'", TextView.class);
        target.textSum5 = Utils.findRequiredViewAsType(source, R.id.text_sum5, "field 'textSum5'", TextView.class);
        target.textSum6 = Utils.findRequiredViewAsType(source, R.id.text_sum6, "field 'textSum6'", TextView.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
        target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
        target.image6 = Utils.findRequiredViewAsType(source, R.id.image6, "field 'image6'", ImageView.class);
        // This view is bound only for its click. Its description names the method alone, and no
        // fragment field receives it; viewGouwuche is the only place that holds it.
        view = Utils.findRequiredView(source, R.id.gouwuche_layout, "method 'onViewClicked'");
        viewGouwuche = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared through target after this.target is already
        // null.
        final MyFragment target = this.target;
        if (target == null) {
            // A second call finds this.target already null and fails here, before any view field
            // is touched, because those fields are null too.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means that a call arriving after this point is reported as
        // a double unbind.
        this.target = null;


        // After this the fragment's 35 view fields are all null, so fragment code that runs once
        // its view is destroyed must check them before use.
        target.imageShezhi = null;
        target.imageLiuyan = null;
        target.imageTouxiang = null;
        target.textUsername = null;
        target.textJifen = null;
        target.textKaitongxicheka = null;
        target.textXichekariqi = null;
        target.layoutChakangengduodingdan = null;
        target.daifukuanLayout = null;
        target.daifahuoLayout = null;
        target.daishouhuoLayout = null;
        target.tuikuanshouhouLayout = null;
        target.daipingjiaLayout = null;
        target.xichedingdanLayout = null;
        target.layout1 = null;
        target.dizhiLayout = null;
        target.tuijianLayout = null;
        target.cheliangLayout = null;
        target.kefuHuangLayout = null;
        target.liuyanLanLayout = null;
        target.layout2 = null;
        target.image3 = null;
        target.recyclerview = null;
        target.scrollview = null;
        target.textSum1 = null;
        target.textSum2 = null;
        target.textSum3 = null;
        target.textSum4 = null;
        target.textSum5 = null;
        target.textSum6 = null;
        target.image1 = null;
        target.image2 = null;
        target.image4 = null;
        target.image5 = null;
        target.image6 = null;

        // Each listener holds the fragment, so it is removed from the view before the view
        // reference is dropped. A view that outlives the binding can then neither keep the
        // fragment alive nor call onViewClicked on a fragment whose fields are null.
        viewImageShezhi.setOnClickListener(null);
        viewImageShezhi = null;
        viewImageLiuyan.setOnClickListener(null);
        viewImageLiuyan = null;
        viewImageTouxiang.setOnClickListener(null);
        viewImageTouxiang = null;
        viewChakangengduodingdan.setOnClickListener(null);
        viewChakangengduodingdan = null;
        viewDaifukuan.setOnClickListener(null);
        viewDaifukuan = null;
        viewDaifahuo.setOnClickListener(null);
        viewDaifahuo = null;
        viewDaishouhuo.setOnClickListener(null);
        viewDaishouhuo = null;
        viewTuikuanshouhou.setOnClickListener(null);
        viewTuikuanshouhou = null;
        viewDaipingjia.setOnClickListener(null);
        viewDaipingjia = null;
        viewXichedingdan.setOnClickListener(null);
        viewXichedingdan = null;
        viewDizhi.setOnClickListener(null);
        viewDizhi = null;
        viewTuijian.setOnClickListener(null);
        viewTuijian = null;
        viewCheliang.setOnClickListener(null);
        viewCheliang = null;
        viewKefuHuang.setOnClickListener(null);
        viewKefuHuang = null;
        viewLiuyanLan.setOnClickListener(null);
        viewLiuyanLan = null;
        // The last view is detached like the others even though it never had a field in the
        // fragment.
        viewGouwuche.setOnClickListener(null);
        viewGouwuche = null;
    }
}

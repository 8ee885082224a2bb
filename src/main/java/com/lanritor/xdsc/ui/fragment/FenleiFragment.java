/*
 * Shows a two-pane screen: a category list on the left, fetched once from categoryNameUrl, and a
 * goods list on the right, fetched from goodsListUrl using the current category id, price sort
 * state, sales flag and keyword. When the category request finishes, selectCategory matches the
 * requested initial id against the loaded rows and starts the first goods load. Row clicks, the
 * keyboard search action and the three sort buttons each reset some of the shared fields
 * (categoryId, priceSort, salesSort, keyword) and call loadProducts again. Both requests go
 * through the shared NoHttp queue, and their callbacks check getView() because the bound views are
 * cleared in onDestroyView.
 */
package com.lanritor.xdsc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseFragment;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.FenleiLeftListBean;
import com.lanritor.xdsc.bean.FenleiRightListBean;
import com.lanritor.xdsc.ui.adapter.FenleiLeftAdapter;
import com.lanritor.xdsc.ui.adapter.FenleiRightAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FenleiFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.left_recylerview)
    RecyclerView leftRecylerview;
    @BindView(R.id.right_recylerview)
    RecyclerView rightRecylerview;
    @BindView(R.id.image_kefu)
    ImageView imageKefu;
    @BindView(R.id.layout_quanbu)
    LinearLayout layoutQuanbu;
    @BindView(R.id.layout_xiaoliang)
    LinearLayout layoutXiaoliang;
    @BindView(R.id.layout_jiage)
    LinearLayout layoutJiage;
    private FenleiLeftAdapter leftAdapter;
    private FenleiRightAdapter rightAdapter;
    /**
     * Stays null until a category response with code 200 arrives; selectCategory uses this to tell
     * whether rows exist yet.
     */
    private FenleiLeftListBean leftListBean;
    /**
     * Sent as "id" with every goods request; the search action sets it to "", so a keyword request
     * carries an empty id.
     */
    private String categoryId = "";
    private int priceSort = 0; //0全部，1和2为价格排序的两种状态
    private int salesSort = 0; //0不按销量，1按销量
    /**
     * Only the keyboard search sets a non-empty value; every other path resets it to "".
     */
    private String keyword = "";
    private String initialCategoryId = ""; // 初始要选中的分类ID

    public FenleiFragment() {
    }

    /**
     * The requested id is only stored here (and in the arguments, so a recreated fragment keeps
     * it). It can be matched to a row only after the server's category list arrives.
     */
    public FenleiFragment(String categoryId) {
        this.initialCategoryId = categoryId;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialCategoryId = getArguments().getString("categoryId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fenlei, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Adapters must exist before bindListeners registers the row listener on leftAdapter and
        // before the category response fills it.
        initAdapters();
        // The request is queued and this returns at once, so the rows appear only when the
        // response is handled.
        loadCategories();
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Until the category list has loaded, this only stores the id. With no matching row, position
     * 0 is highlighted and its goods are loaded. If several rows share the id, the last one is
     * highlighted.
     */
    public void selectCategory(String categoryId) {
        this.categoryId = categoryId;
        if (leftListBean != null) {
            // Example: with row ids "3", "7", "9", the id "7" gives position 1, while "5" matches
            // nothing and leaves 0.
            int selectedPosition = 0;
            for (int i = 0; i < leftListBean.getData().size(); i++) {
                if (leftListBean.getData().get(i).getId().equals(categoryId)) {
                    selectedPosition = i;
                }
            }
            leftAdapter.setSelectedPosition(selectedPosition);
            leftAdapter.notifyDataSetChanged();
            // Read back from the row, so an unmatched id is replaced by row 0's id before the
            // request is sent.
            this.categoryId = leftListBean.getData().get(selectedPosition).getId();
            this.keyword = "";
            loadProducts(this.categoryId, priceSort, keyword);
        }
    }

    // 加载商品列表
    private void loadProducts(String categoryId, int priceSort, String keyword) {
        // priceSort goes as "price", and the class field salesSort (not a parameter) goes as
        // "sales".
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.goodsListUrl, RequestMethod.POST);
        request.add("id", categoryId);
        request.add("price", priceSort);
        request.add("sales", salesSort);
        request.add("keyword", keyword);
        // Every call uses the shared queue. Tag 1 is the only tag handled in onSucceed.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // After onDestroyView the bound fields are null, so a late response is dropped
                // here.
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject result = response.get();
                    try {
                        // Code 200 fills and shows the list, 201 hides it and shows the server's
                        // msg; any other code leaves the list as it was.
                        if (result.getInt("code") == 200) {
                            FenleiRightListBean rightListBean = new Gson().fromJson(response.get().toString(), FenleiRightListBean.class);
                            rightAdapter.setDataList(rightListBean.getData());
                            // Setting the adapter again makes the RecyclerView rebind from the new
                            // data list.
                            rightRecylerview.setAdapter(rightAdapter);
                            rightRecylerview.setVisibility(View.VISIBLE);
                        } else if (result.getInt("code") == 201) {
                            rightRecylerview.setVisibility(View.GONE);
                            showToast(result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the search box is cleared either way
                // (while the view is still there).
                hideLoading();
                if (getView() == null) return;
                // Example: after a keyword search, the box is emptied when its response finishes,
                // even though keyword still holds the text.
                editSearch.setText("");
            }
        });
    }

    private void bindListeners() {
        leftAdapter.setOnRecyclerViewItemClickListener(new FenleiLeftAdapter.FenleiItemListener() {
            @Override
            public void onItemClick(int position, String id) {
                // The highlight moves before the response arrives, so it stays on the new row even
                // if the goods request fails.
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetChanged();
                categoryId = id;
                editSearch.setText("");
                keyword = "";
                salesSort = 0;
                // id + "" yields a String, and a null id would be sent as the text "null".
                // priceSort is kept from the last sort click, while salesSort is reset.
                loadProducts(id + "", priceSort, keyword);
            }
        });

        // 判断是否点击了键盘搜索
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With categoryId cleared, later sort clicks reload with an empty id rather
                    // than the highlighted row, until a row is tapped or selectCategory runs.
                    categoryId = "";
                    keyword = editSearch.getText().toString();
                    salesSort = 0;
                    loadProducts(categoryId, priceSort, keyword);
                    // Returning true consumes the action, so the keyboard's default handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        });
    }


    private void initAdapters() {
        leftRecylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightRecylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter = new FenleiLeftAdapter(getActivity());
        rightAdapter = new FenleiRightAdapter(getActivity());
    }

    // 获取商品分类列表
    private void loadCategories() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.categoryNameUrl, RequestMethod.POST);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject result = response.get();
                    try {
                        if (result.getInt("code") == 200) {
                            // The same response is read twice: as a JSONObject for the code check,
                            // then as JSON text through Gson into the bean.
                            leftListBean = new Gson().fromJson(response.get().toString(), FenleiLeftListBean.class);
                            leftAdapter.setDataList(leftListBean.getData());
                            leftRecylerview.setAdapter(leftAdapter);
                            // Provisional: onFinish calls selectCategory right after this, which
                            // overwrites it with the matched row's id or row 0's.
                            categoryId = (leftListBean.getData().get(0).getId());
                            salesSort = 0;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
                // 加载分类后，选中初始分类
                selectCategory(initialCategoryId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and removes the click listeners, so any code that touches
        // them afterwards must check getView() first.
        unbinder.unbind();
    }


    @OnClick({R.id.layout_quanbu, R.id.layout_xiaoliang, R.id.layout_jiage, R.id.image_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_jiage:
                editSearch.setText("");
                // Cycle: starting from 0, three clicks give 1, 2, 1; priceSort returns to 0 only
                // through layout_quanbu.
                if (priceSort == 0) {
                    priceSort = 1;
                } else if (priceSort == 1) {
                    priceSort = 2;
                } else if (priceSort == 2) {
                    priceSort = 1;
                }
                salesSort = 0;
                keyword = "";
                editSearch.setText("");
                loadProducts(categoryId, priceSort, keyword);
                break;
            case R.id.layout_quanbu:
                priceSort = 0;
                editSearch.setText("");
                keyword = "";
                salesSort = 0;
                loadProducts(categoryId, priceSort, keyword);
                break;
            case R.id.layout_xiaoliang:
                // priceSort is left as it is, so sales and price ordering are sent together; every
                // other action resets salesSort to 0.
                salesSort = 1;
                keyword = "";
                editSearch.setText("");
                loadProducts(categoryId, priceSort, keyword);
                break;
        }
    }
}

/*
 * Shows the after-sales service menu as a grid of eight icon-and-title cells and opens a page for
 * the tapped cell. onCreate binds the GridView, fills a CommonAdapter with the list from getItems
 * and registers the activity as the item-click listener. onItemClick maps the tapped position to a
 * page address and hands it to ActivityUtil.gotoWebView. Because positions match the order in
 * which getItems adds its entries, the list and the switch must change together.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.ServiceItem;
import com.velnorio.rinnai.util.ActivityUtil;
import com.velnorio.rinnai.widget.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class LNSalesServiceActivity extends MyAppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.gridView)
    GridView gridView;

    private CommonAdapter<ServiceItem> commonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_service);
        ButterKnife.bind(this);
        setTitle("售后服务");
        setBackIconVisible(true);
        // InitView runs for each cell with its ServiceItem. It builds a fresh ServiceHolder on
        // that cell's view, laid out from service_item, and sets the item's icon and title.
        commonAdapter = new CommonAdapter<ServiceItem>(this, getItems(), R.layout.service_item) {
            @Override
            protected void InitView(View parentView, ServiceItem serviceItem) {
                ServiceHolder serviceHolder = new ServiceHolder(parentView);
                serviceHolder.ImgIcon.setImageResource(serviceItem.getServiceIcon());
                serviceHolder.TitleTv.setText(serviceItem.getServiceTitle());
            }
        };
        gridView.setAdapter(commonAdapter);
        // Taps reach onItemClick on this activity, which reads only the position.
        gridView.setOnItemClickListener(this);
    }

    /**
     * The order of these eight entries fixes the grid positions: the icon and title at position n
     * must describe the page that onItemClick opens for n.
     */
    private List<ServiceItem> getItems() {
        List<ServiceItem> items = new ArrayList<>();
        items.add(new ServiceItem(R.mipmap.bao_xiu, "安装保修预约"));
        items.add(new ServiceItem(R.mipmap.wang_dian, "销售网点查询"));
        items.add(new ServiceItem(R.mipmap.wang_dian_cha, "服务网点查询"));
        items.add(new ServiceItem(R.mipmap.wenti, "问题解答"));
        items.add(new ServiceItem(R.mipmap.tiao_ma, "条码查询"));
        items.add(new ServiceItem(R.mipmap.shou_fei, "收费标准"));
        items.add(new ServiceItem(R.mipmap.xia_zai, "下载中心"));
        items.add(new ServiceItem(R.mipmap.liu_yan, "在线留言"));
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position opens the page for items.get(position). Any position outside 0..7 does nothing.
        switch (position) {
            // Each branch passes this activity as context together with the page address to
            // ActivityUtil.gotoWebView, then stops.
            case 0:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/reserve/");
                break;
            case 1:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/branch/t--2.html");
                break;
            case 2:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/branch/v--service.html");
                break;
            case 3:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/faq/");
                break;
            case 4:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/");
                break;
            case 5:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/fee/");
                break;
            case 6:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/");
                break;
            case 7:
                ActivityUtil.gotoWebView(this, "http://www.vendor.example/wap/support/guestbook/");
                break;
        }
    }
}

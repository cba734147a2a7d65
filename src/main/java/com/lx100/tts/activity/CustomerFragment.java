/*
 * Shows a two-item grid menu and, on a tap, swaps the main container to the matching screen. init
 * fills the item maps, a SimpleAdapter binds their image and text keys to the grid cells, and the
 * click listener tells the items apart by their display text. Which screen opens depends on the
 * login flags in preferences. MainActivity must be set through setMainActivity before the first
 * tap.
 */
package com.lx100.tts.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerFragment extends Fragment {

    /**----------------------组件与一般处理变量处理部分，开始----------------------*/
    /*跳转相关*/
    private FragmentTransaction transaction;
    private Bundle args;

    /*页面处理变量*/
    private Context context;
    private MainActivity mainActivity;
    private GridView custGridView;
    /**
     * Each entry maps "ItemImage" to a drawable id and "ItemText" to a display string. The list
     * lives as long as the fragment and is reused each time the view is created, which is why init
     * clears it.
     */
    private List<Map<String,Object>> gridViewItemList = new ArrayList<Map<String,Object>>();

    /**
     * The activity used for its fragment manager and for starting the operator login; it is passed
     * on to each opened fragment.
     */
    public void setMainActivity(MainActivity mainactivity)
    {
        this.mainActivity=mainactivity;
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.customer_fragment,container,false);
    }

    @Override
    public void onViewCreated (View view,Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        /*取得传递来的变量*/
        context = view.getContext();
        // init must run before the adapter is built so the grid gets its two items at positions 0
        // and 1.
        init();

        // 生成动态数组，并且转入数据
        //******根据选择处理方式动态生成处理结果按钮部分
        custGridView = (GridView)view.findViewById(R.id.cust_grid_view);
        //*************定义SimpleAdapter适配器********
        SimpleAdapter saImageItems = new SimpleAdapter(context, // 上下文
                gridViewItemList, // 数据来源
                R.layout.cust_gridview_listitem,//AdapterView的ListItem组件
                //SimpleAdapter元素j对应的动态数组元素的Key值
                new String[] { "ItemImage", "ItemText"},
                //ImageItem 的XML文件里面的一个图片ImageView和一个TextView的ID
                new int[] { R.id.image, R.id.text});

        custGridView.setAdapter(saImageItems);
        // 添加点击事件
        custGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position,
                                    long id) {
                @SuppressWarnings("unchecked")
                Map<String, Object> itemMap = (Map<String, Object>) parentView
                        .getItemAtPosition(position);
                transaction = mainActivity.getSupportFragmentManager()
                        .beginTransaction();
                // Items are matched by their label text, so a label changed in init must also be
                // changed here.
                if (itemMap.get("ItemText").equals(
                        getResources().getString(R.string.main_cust_info))) {
                    // A customer who is already logged in sees the info screen; otherwise the
                    // customer login screen opens.
                    if(Lx100Util.getBooleanValueFromPref(context, Lx100Constants.IS_CUST_LOGIN)){
                        CustomerInfoFragment customerInfoFragment = new CustomerInfoFragment();
                        transaction.replace(R.id.fragment_container,
                                customerInfoFragment);
                        // Set after replace but before commit. Commit is carried out later, so the
                        // fragment has the activity before its view is built.
                        customerInfoFragment.setMainActivity(mainActivity);
                    }else{
                        CustomerLoginFragment customerLoginFragment = new CustomerLoginFragment();
                        transaction.replace(R.id.fragment_container,
                                customerLoginFragment);
                        customerLoginFragment.setMainActivity(mainActivity);
                    }
                } else if (itemMap.get("ItemText").equals( //人工导购功能按钮的处理
                        getResources().getString(R.string.main_imrc))) {
                    // Without an operator login, initLogin is started and the method returns
                    // before the commit. No screen replaces the menu and nothing goes on the back
                    // stack.
                    if(!Lx100Util.getBooleanValueFromPref(context, Lx100Constants.IS_LOGIN)){
                        mainActivity.initLogin();  //未登录系统进行系统登陆认证处理
                        return;
                    }
                    CustomerForMarketingFragment customerForMarketingFragment = new CustomerForMarketingFragment(); //实例化要跳转到的fragment
                    transaction.replace(R.id.fragment_container,
                            customerForMarketingFragment);//做跳转
                    customerForMarketingFragment.setMainActivity(mainActivity);//除此itemSelected；其他的fragment跳转页面MainActivity一定要set
                }
                // Both branches push the change, so back returns to this menu.
                transaction.addToBackStack("fragment");//放到栈中
                transaction.commit();//提交
            }
        });
        }
    /**
     * 初始化显示的菜单数据
     */
    private void init() {
        // Clearing first keeps the grid at two items when onViewCreated runs again, for example
        // after returning from the back stack.
        gridViewItemList.clear();
        // 客户信息部分的菜单处理
        Map<String, Object> userItemImageMap = new HashMap<String, Object>();
        userItemImageMap.put("ItemImage", R.drawable.cust_icon);// 添加图像资源的ID
        userItemImageMap.put("ItemText", getResources().getString(R.string.main_cust_info));// 按序号添加ItemText
        gridViewItemList.add(userItemImageMap);
        //人工导购部分的菜单处理
        userItemImageMap = new HashMap<String, Object>();
        userItemImageMap.put("ItemImage", R.drawable.imrc_icon);// 添加图像资源的ID
        userItemImageMap.put("ItemText", getResources().getString(R.string.main_imrc));// 按序号添加ItemText
        gridViewItemList.add(userItemImageMap);
    }
    /**----------------------组件与一般处理变量处理部分，结束----------------------*/
}

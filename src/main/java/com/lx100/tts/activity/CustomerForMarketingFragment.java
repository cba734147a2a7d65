/*
 * Takes a customer mobile number, checks it, stores it in preferences and opens
 * IntegratedMarketingFragment with the number as an argument, pushing the change onto the back
 * stack. The host MainActivity must be passed in through setMainActivity before the first confirm
 * click, since the click uses its fragment manager.
 */
package com.lx100.tts.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;

public class CustomerForMarketingFragment extends Fragment {

    /**---------------------组件与一般处理变量定义部分，开始----------------------*/
    private Context context;
    private FragmentTransaction transaction;
    private Bundle args;

    /*组件*/
    private EditText custPhoneEdt;
    private Button affirmBtn;
    private Button clearBtn;

    /*传递变量*/
    private MainActivity mainActivity;

    /*处理变量*/
    private String custPhone;

    /**
     * Supplies the activity whose fragment manager performs the switch; the same activity is
     * handed on to the next fragment.
     */
    public void setMainActivity(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.customer_for_marketing_fragment,container,false);
    }
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);

        /**---------------------组件与一般处理变量设置值部分，开始----------------------*/
        /*取得传递来的变量*/
        context = view.getContext();
        //---组件取得与初始化
        custPhoneEdt = (EditText) view.findViewById(R.id.cust_phone);
        affirmBtn = (Button) view.findViewById(R.id.btn_affirm);
        clearBtn = (Button) view.findViewById(R.id.btn_clear);

        /**************按钮事件处理动作开始************/
        affirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //取得客户信息
                custPhone = custPhoneEdt.getText().toString();
                // Accepts exactly 11 digits starting with 1: "13800138000" passes, while
                // "23800138000" and the 10-digit "1380013800" fail.
                String phoneReg = "^1\\d{10}$";
                // An empty or blank entry gets the first message. The regex runs on the untrimmed
                // text, so " 13800138000" with a leading space gets the second message.
                if(custPhone == null || "".equals(custPhone.trim())){
                    custPhoneEdt.setError("请输入客户手机号!");
                    custPhoneEdt.requestFocus();
                }else   if(!custPhone.matches(phoneReg)){
                    custPhoneEdt.setError("请输入正确的客户手机号!");
                    custPhoneEdt.requestFocus();
                }else{
                    //保存人工导购客户手机号到变量和数据库中
                    Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_PHONE, custPhone);
                    //页面跳转
                    //如果fragment有参数传递是这样的
                    args = new Bundle();
                    // The number goes both to preferences and to the next fragment's arguments
                    // under the key "custPhone".
                    args.putString("custPhone", custPhone);
                    transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                    IntegratedMarketingFragment integratedMarketingFragment = new IntegratedMarketingFragment();//实例化要跳转到的fragment
                    integratedMarketingFragment.setArguments(args);
                    integratedMarketingFragment.setMainActivity(mainActivity);//除此itemSelected；其他的fragment跳转页面MainActivity一定要set
                    transaction.replace(R.id.fragment_container, integratedMarketingFragment);//做跳转
                    // Adding to the back stack lets the back key return to this entry screen.
                    transaction.addToBackStack("fragment");//放到栈中
                    transaction.commit();//提交
                }
            }
        });
        /**************按钮事件处理动作结束************/
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the field; any number already saved in preferences stays.
                custPhoneEdt.setText("");
            }
        });

        /**---------------------组件与一般处理变量设置值部分，结束----------------------*/
    }
}

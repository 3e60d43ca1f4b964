/*
 * Base for SDK screens: onCreateView inflates a layout chosen by name, then calls the hooks
 * initView, setListener and initData in that order. The protected helpers turn resource names into
 * ids through DalriTorResourceUtil using the host activity. Subclasses supply only the layout name
 * and initView. The host is cast to DalriTorMainActivity unless fragmentToDalriTorMainActivity is
 * overridden to return false.
 */
package com.dalritor.sdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;

public abstract class DalriTorBaseFragment extends Fragment {
    /**
     * 父activity
     */
    protected FragmentActivity fragmentActivity;

    /**
     * 父view
     */
    protected View parentView;

    /**
     * 賬號登陸界面
     */
    protected DalriTorMainActivity mainActivity;

    /**
     * 通过id名查找控件
     *
     * @param name String
     * @param <T>  View
     * @return View
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewByStringRes(String name) {
        // Works only once parentView is set, so from initView onward; because the cast is
        // unchecked, a wrong T fails with ClassCastException at the caller.
        String trimName = name.trim();
        return (T) parentView.findViewById(DalriTorResourceUtil.getId(fragmentActivity, trimName));
    }

    /**
     * Returning false keeps onCreateView from casting the host to DalriTorMainActivity, which leaves
     * mainActivity null.
     */
    protected boolean fragmentToDalriTorMainActivity() {
        return true;
    }

    /**
     * 获取资源中动画对象
     */
    protected int getAnim(String name) {
        return DalriTorResourceUtil.getAnim(fragmentActivity, name);
    }

    /**
     * 获取资源中数组对象
     */
    protected int getArray(String name) {
        return DalriTorResourceUtil.getArray(fragmentActivity, name);
    }

    /**
     * 获取资源中颜色对象
     */
    protected int getColor(String name) {
        return DalriTorResourceUtil.getColor(fragmentActivity, name);
    }

    /**
     * 获取资源中尺寸对象
     */
    protected int getDimen(String name) {
        return DalriTorResourceUtil.getDimen(fragmentActivity, name);
    }

    /**
     * 获取资源中图片对象
     */
    protected int getDrawable(String name) {
        return DalriTorResourceUtil.getDrawable(fragmentActivity, name);
    }

    /**
     * 获得输入框内容
     */
    protected <V extends EditText> String getEditString(V v) {
        return v.getText().toString();
    }

    /**
     * 获得去除首尾空格的编辑框内容
     */
    protected <V extends EditText> String getEditStringNoTrim(V v) {
        // Trims the text returned by getEditString, so "  abc " becomes "abc".
        return getEditString(v).trim();
    }

    /**
     * 获取资源中id对象
     */
    protected int getId(String name) {
        return DalriTorResourceUtil.getId(fragmentActivity, name);
    }

    /**
     * 获取资源中布局对象
     */
    protected int getLayout(String name) {
        return DalriTorResourceUtil.getLayout(fragmentActivity, name);
    }

    protected abstract String getLayoutRes();

    /**
     * 获取资源中菜单对象
     */
    protected int getMenu(String name) {
        return DalriTorResourceUtil.getMenu(fragmentActivity, name);
    }

    /**
     * 获取资源中raw
     */
    protected int getRaw(String name) {
        return DalriTorResourceUtil.getRaw(fragmentActivity, name);
    }

    /**
     * 获取资源中字符串
     */
    protected int getString(String name) {
        return DalriTorResourceUtil.getString(fragmentActivity, name);
    }

    /**
     * 获取资源中样式
     */
    protected int getStyle(String name) {
        return DalriTorResourceUtil.getStyle(fragmentActivity, name);
    }

    protected void initData() {

    }

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentActivity must be set first, since getLayout and every other resource helper
        // resolve names through it.
        fragmentActivity = getActivity();
        if (fragmentToDalriTorMainActivity()) {
            mainActivity = ((DalriTorMainActivity) fragmentActivity);
        }
        // Inflated without attaching, so the container only supplies layout params; the trimmed
        // name is looked up as a layout resource.
        parentView = inflater.inflate(getLayout(getLayoutRes().trim()), container, false);
        // Views are found in initView, listeners are attached next and data is loaded last, so
        // initData can rely on both.
        initView();
        setListener();
        initData();
        return parentView;
    }

    protected void setListener() {

    }
}

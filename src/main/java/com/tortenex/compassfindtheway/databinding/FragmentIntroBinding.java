/*
 * Declares the data binding for the intro screen: typed fields for an IndicatorView and a
 * ViewPager from R.layout.fragment_intro, plus two bindable variables, an IndexIntro and an
 * IntroListener. The abstract setters leave storage and change tracking to a subclass, and the
 * getters return the protected fields. All inflate and bind overloads reach the ViewDataBinding
 * library with this layout id, using the default binding component when none is passed.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tortenex.compassfindtheway.R;
import com.tortenex.compassfindtheway.customview.IndicatorView;
import com.tortenex.compassfindtheway.datas.IndexIntro;
import com.tortenex.compassfindtheway.features.intro.IntroListener;

public abstract class FragmentIntroBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected IndexIntro mIndex;

  @Bindable
  protected IntroListener mListener;

  protected FragmentIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorView indicatorView, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorView = indicatorView;
    this.viewPager = viewPager;
  }

  public abstract void setIndex(@Nullable IndexIntro index);

  @Nullable
  public IndexIntro getIndex() {
    return mIndex;
  }

  public abstract void setListener(@Nullable IntroListener listener);

  @Nullable
  public IntroListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate; when attachToRoot is true, the new
    // tree is added to root.
    return ViewDataBinding.<FragmentIntroBinding>inflateInternal(inflater, R.layout.fragment_intro, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntroBinding>inflateInternal(inflater, R.layout.fragment_intro, null, false, component);
  }

  public static FragmentIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_intro layout.
    return (FragmentIntroBinding)bind(component, view, R.layout.fragment_intro);
  }
}

/*
 * Maps the app's seven data-bound layouts to their binding classes, and bindable ids to their
 * names. LAYOUTS keys each layout's root tag, such as "layout/fragment_map_0", to its resource id.
 * getDataBinder checks a view's tag against the requested id and then builds the binding.
 * getLayoutId goes from tag to id, and convertBrIdToString goes from BR id to name.
 * collectDependencies adds the base adapters mapper so its ids are resolved too.
 */
package com.tortenex.compassfindtheway;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.tortenex.compassfindtheway.databinding.DialogLocationBindingImpl;
import com.tortenex.compassfindtheway.databinding.FragmentCompassBindingImpl;
import com.tortenex.compassfindtheway.databinding.FragmentCustomCompassBindingImpl;
import com.tortenex.compassfindtheway.databinding.FragmentIntroBindingImpl;
import com.tortenex.compassfindtheway.databinding.FragmentManualBindingImpl;
import com.tortenex.compassfindtheway.databinding.FragmentMapBindingImpl;
import com.tortenex.compassfindtheway.databinding.ItemCustomCompassBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();
  static {
    LAYOUTS.put("layout/dialog_location_0", R.layout.dialog_location);
    LAYOUTS.put("layout/fragment_compass_0", R.layout.fragment_compass);
    LAYOUTS.put("layout/fragment_custom_compass_0", R.layout.fragment_custom_compass);
    LAYOUTS.put("layout/fragment_intro_0", R.layout.fragment_intro);
    LAYOUTS.put("layout/fragment_manual_0", R.layout.fragment_manual);
    LAYOUTS.put("layout/fragment_map_0", R.layout.fragment_map);
    LAYOUTS.put("layout/item_custom_compass_0", R.layout.item_custom_compass);
    String[] names = {"_all", "customCompass", "data", "index", "info", "listener", "mapInfo"};
    // Positions follow the BR constants, so index 4 is stored as "info", the name of BR.info.
    for (int i = 0; i < names.length; i++) BR_NAMES.put(i, names[i]);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout outside LAYOUTS gives null rather than an error, so a caller holding several
    // mappers can ask another one.
    if (!LAYOUTS.containsValue(layoutId)) return null;
    Object tag = view.getTag();
    if (tag == null) throw new RuntimeException("view must have a tag");
    // LAYOUTS.get with a tag that is not a known string gives null, which never equals the boxed
    // id. So a wrong tag type ends in the same exception as a tag of another layout.
    if (!Integer.valueOf(layoutId).equals(LAYOUTS.get(tag))) {
      throw new IllegalArgumentException("The tag for layout " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.dialog_location) return new DialogLocationBindingImpl(component, view);
    if (layoutId == R.layout.fragment_compass) return new FragmentCompassBindingImpl(component, view);
    if (layoutId == R.layout.fragment_custom_compass) return new FragmentCustomCompassBindingImpl(component, view);
    if (layoutId == R.layout.fragment_intro) return new FragmentIntroBindingImpl(component, view);
    if (layoutId == R.layout.fragment_manual) return new FragmentManualBindingImpl(component, view);
    if (layoutId == R.layout.fragment_map) return new FragmentMapBindingImpl(component, view);
    // Only item_custom_compass is left here, because ids outside LAYOUTS were already answered
    // with null.
    return new ItemCustomCompassBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0; "layout/fragment_map_0" gives R.layout.fragment_map.
    Integer id = tag == null ? null : LAYOUTS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0..6 finds nothing in the SparseArray and gives null.
    return BR_NAMES.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}

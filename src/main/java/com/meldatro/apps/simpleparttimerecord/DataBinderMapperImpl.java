/*
 * Lets DataBindingUtil turn an inflated root view into the right binding class. getLayoutId reads
 * the root's layout tag, and getDataBinder checks that tag against the requested layout before
 * constructing a binding. convertBrIdToString names the variable ids from BR. The library's
 * base-adapters mapper is chained in through collectDependencies.
 */
package com.meldatro.apps.simpleparttimerecord;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.NoteGroupInputBindingImpl;
import app.binding.NoteInputBindingImpl;
import app.binding.NoteViewerBindingImpl;
import app.binding.SearchFragmentBinding;
import app.binding.SubFragmentBinding;
import bindings.NoteItemBinding;

/**
 * Maps each binding layout to its binding class, checking the root tag as the generated mapper does.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A view without a known layout tag maps to 0 and yields null rather than an exception. This
    // includes a view with no tag at all, for which valueOf gives "null".
    final int tagLayoutId = getLayoutId(String.valueOf(view.getTag()));
    if (tagLayoutId == 0) {
      return null;
    }
    // Example: a note_item root passed with the fragment_search layout id throws, because the tag
    // names a different layout.
    if (tagLayoutId != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.fragment_sub) return new SubFragmentBinding(component, view);
    if (layoutId == R.layout.fragment_note_input) return new NoteInputBindingImpl(component, view);
    if (layoutId == R.layout.fragment_note_group_input) return new NoteGroupInputBindingImpl(component, view);
    if (layoutId == R.layout.fragment_note_viewer) return new NoteViewerBindingImpl(component, view);
    if (layoutId == R.layout.fragment_search) return new SearchFragmentBinding(component, view);
    // Reached only for note_item, because the tag check above leaves only layout ids that
    // getLayoutId knows.
    return new NoteItemBinding(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Always null: no layout here is bound from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    switch (String.valueOf(tag)) {
      case "layout/fragment_sub_0": return R.layout.fragment_sub;
      case "layout/fragment_note_input_0": return R.layout.fragment_note_input;
      case "layout/fragment_note_group_input_0": return R.layout.fragment_note_group_input;
      case "layout/fragment_note_viewer_0": return R.layout.fragment_note_viewer;
      case "layout/fragment_search_0": return R.layout.fragment_search;
      case "layout/note_item_0": return R.layout.note_item;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    switch (id) {
      case BR._all: return "_all";
      case BR.fragment: return "fragment";
      case BR.holder: return "holder";
      case BR.note: return "note";
      case BR.viewModel: return "viewModel";
      default: return null;
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lets this mapper also resolve the bindings that the library itself provides.
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}

/*
 * Resolves a layout resource id or a root-view tag to the data-binding class for one of seventeen
 * chat, wallet and list-row layouts. Two lookup tables work together. INTERNAL_LAYOUT_ID_LOOKUP
 * maps R.layout ids to small local ids, and getDataBinder switches on those ids. It then checks
 * the root view's "layout/<name>_0" tag before building the matching binding.
 * InnerLayoutIdLookup.sKeys maps the same tags back to R.layout ids for getLayoutId.
 * collectDependencies adds the data-binding library's own mapper, and convertBrIdToString names
 * the four property ids these bindings use.
 */
package com.normelin.azpezeshk.doctor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.ActivityChatBinding2;
import app.ui.binding.WalletBinding;
import app.ui.binding.AdsBindingImpl;
import app.ui.binding.ProgressBindingImpl;
import app.ui.binding.ChatInputBindingImpl;
import app.ui.binding.AudioReceiveRowBindingImpl;
import app.ui.binding.AudioSentRowBindingImpl;
import app.ui.binding.DateRowBindingImpl;
import app.ui.binding.FileReceiveRowBindingImpl;
import app.ui.binding.FileSentRowBindingImpl;
import app.ui.binding.HeaderRowBindingImpl;
import app.ui.binding.RowImageSentBinding;
import app.ui.binding.RowImageReceiveBinding;
import app.ui.binding.RowLoadingBinding;
import app.ui.binding.ReceiveMessageBindingImpl;
import app.ui.binding.SendingBindingImpl;
import app.ui.binding.SentMessageBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_FRAGMENTFINANCIAL2 = 2;

  private static final int LAYOUT_INCLUDEADSLAYOUT = 3;

  private static final int LAYOUT_INCLUDECHATPROGRESSING = 4;

  private static final int LAYOUT_INCLUDECHATTYPING = 5;

  private static final int LAYOUT_ROWAUDIORECEIVE = 6;

  private static final int LAYOUT_ROWAUDIOSENT = 7;

  private static final int LAYOUT_ROWDATEMESSAGE = 8;

  private static final int LAYOUT_ROWFILERECEIVE = 9;

  private static final int LAYOUT_ROWFILESENT = 10;

  private static final int LAYOUT_ROWHEADER = 11;

  private static final int LAYOUT_ROWIMAGERECEIVE = 12;

  private static final int LAYOUT_ROWIMAGESENT = 13;

  private static final int LAYOUT_ROWLOADING = 14;

  private static final int LAYOUT_ROWRECEIVEMESSAGE = 15;

  private static final int LAYOUT_ROWSENDING = 16;

  private static final int LAYOUT_ROWSENTMESSAGE = 17;

  /**
   * One entry for each of the seventeen constants above. Adding a layout needs a constant, an
   * entry here, a case in getDataBinder and a tag in sKeys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_financial2, LAYOUT_FRAGMENTFINANCIAL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ads_layout, LAYOUT_INCLUDEADSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_chat_progressing, LAYOUT_INCLUDECHATPROGRESSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_chat_typing, LAYOUT_INCLUDECHATTYPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_audio_receive, LAYOUT_ROWAUDIORECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_audio_sent, LAYOUT_ROWAUDIOSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_date_message, LAYOUT_ROWDATEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_file_receive, LAYOUT_ROWFILERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_file_sent, LAYOUT_ROWFILESENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_header, LAYOUT_ROWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_image_receive, LAYOUT_ROWIMAGERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_image_sent, LAYOUT_ROWIMAGESENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_loading, LAYOUT_ROWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_receive_message, LAYOUT_ROWRECEIVEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sending, LAYOUT_ROWSENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_message, LAYOUT_ROWSENTMESSAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the library's base-adapters mapper so that bindings from that dependency can also be
    // resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.row_header gives 11 and an unregistered id gives 0, which skips
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view inflated from a binding layout carries its tag. A view without one cannot be
      // checked, so it is reported as an error instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name with suffix "_0". For row_header, local
      // id 11 needs the tag "layout/row_header_0" and builds a HeaderRowBindingImpl, and any other
      // tag throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINANCIAL2: {
          if("layout/fragment_financial2_0".equals(tag)) {
            return new WalletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_financial2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEADSLAYOUT: {
          if("layout/include_ads_layout_0".equals(tag)) {
            return new AdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ads_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHATPROGRESSING: {
          if("layout/include_chat_progressing_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chat_progressing is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHATTYPING: {
          if("layout/include_chat_typing_0".equals(tag)) {
            return new ChatInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chat_typing is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWAUDIORECEIVE: {
          if("layout/row_audio_receive_0".equals(tag)) {
            return new AudioReceiveRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_audio_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWAUDIOSENT: {
          if("layout/row_audio_sent_0".equals(tag)) {
            return new AudioSentRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_audio_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDATEMESSAGE: {
          if("layout/row_date_message_0".equals(tag)) {
            return new DateRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_date_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFILERECEIVE: {
          if("layout/row_file_receive_0".equals(tag)) {
            return new FileReceiveRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_file_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFILESENT: {
          if("layout/row_file_sent_0".equals(tag)) {
            return new FileSentRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_file_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWHEADER: {
          if("layout/row_header_0".equals(tag)) {
            return new HeaderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWIMAGERECEIVE: {
          if("layout/row_image_receive_0".equals(tag)) {
            return new RowImageReceiveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_image_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWIMAGESENT: {
          if("layout/row_image_sent_0".equals(tag)) {
            return new RowImageSentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_image_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOADING: {
          if("layout/row_loading_0".equals(tag)) {
            return new RowLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWRECEIVEMESSAGE: {
          if("layout/row_receive_message_0".equals(tag)) {
            return new ReceiveMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_receive_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSENDING: {
          if("layout/row_sending_0".equals(tag)) {
            return new SendingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_sending is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSENTMESSAGE: {
          if("layout/row_sent_message_0".equals(tag)) {
            return new SentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_sent_message is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layouts, because every case above either returns or throws. Null
    // tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also avoids reading views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view's tag is still required. No layout here is built from
    // several root views, though, so every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverses the check in getDataBinder by turning a "layout/<name>_0" tag into its R.layout id.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/row_sending_0" gives R.layout.row_sending. A tag not in the table, such
    // as one with a different suffix, gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The BR ids are the literals the binding classes use: 1 = text, 2 = message, 3 = model.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      // Id 0 is the "_all" entry that stands for every property. Ids outside 0 to 3 return null.
      case 0: return "_all";
      case 1: return "text";
      case 2: return "message";
      case 3: return "model";
      default: return null;
    }
  }

  /**
   * Kept in a nested class so the map is built only on first use of sKeys, when Java initializes
   * this class, and not when the outer mapper loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag strings tested in getDataBinder exactly, or getLayoutId and
     * getDataBinder will disagree about which tags are valid.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/fragment_financial2_0", R.layout.fragment_financial2);
      sKeys.put("layout/include_ads_layout_0", R.layout.include_ads_layout);
      sKeys.put("layout/include_chat_progressing_0", R.layout.include_chat_progressing);
      sKeys.put("layout/include_chat_typing_0", R.layout.include_chat_typing);
      sKeys.put("layout/row_audio_receive_0", R.layout.row_audio_receive);
      sKeys.put("layout/row_audio_sent_0", R.layout.row_audio_sent);
      sKeys.put("layout/row_date_message_0", R.layout.row_date_message);
      sKeys.put("layout/row_file_receive_0", R.layout.row_file_receive);
      sKeys.put("layout/row_file_sent_0", R.layout.row_file_sent);
      sKeys.put("layout/row_header_0", R.layout.row_header);
      sKeys.put("layout/row_image_receive_0", R.layout.row_image_receive);
      sKeys.put("layout/row_image_sent_0", R.layout.row_image_sent);
      sKeys.put("layout/row_loading_0", R.layout.row_loading);
      sKeys.put("layout/row_receive_message_0", R.layout.row_receive_message);
      sKeys.put("layout/row_sending_0", R.layout.row_sending);
      sKeys.put("layout/row_sent_message_0", R.layout.row_sent_message);
    }
  }
}

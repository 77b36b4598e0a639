/*
 * Backs a chat RecyclerView with a single message list in which position 0 is the front, where new
 * and sending messages enter, while older pages and the loading row are appended at the end.
 * Separator rows built from a bare timestamp are inserted wherever neighbouring messages fall on
 * different days. getItemViewType maps each message's type and sender flag to an integer code,
 * onCreateViewHolder turns that code into a per-kind view holder, and onBindViewHolder dispatches
 * on the holder's class. Voice rows fetch missing audio into the cache directory and give their
 * player a local file path. Two static fields remember the last sent-side and received-side row
 * that started playing, so starting one stops the other, and stopPlayback and pausePlayback act on
 * them. The adapter also serves as LoadMoreScrollListener's callback and forwards its events to an
 * optional PagingCallback.
 */
package com.normelin.azpezeshk.doctor.ui.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.voicePlayer.VoicePlayerView;
import com.normelin.azpezeshk.doctor.models.internal.PairParcelable;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.ui.binding.AudioReceiveRowBinding;
import app.ui.binding.AudioSentRowBinding;
import app.ui.binding.DateRowBinding;
import app.ui.binding.DefaultBinding;
import app.ui.binding.FileReceiveRowBinding;
import app.ui.binding.FileSentRowBinding;
import app.ui.binding.HeaderRowBinding;
import app.ui.binding.MeImageBinding;
import app.ui.binding.OtherImageBinding;
import app.ui.binding.ReceiveMessageBinding;
import app.ui.binding.SendingBinding;
import app.ui.binding.SentMessageBinding;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;

import storage.FileStorage;
import dates.DateComparator;
import download.DownloadCallback;
import download.DownloadError;
import download.DownloadProgress;
import download.Downloader;

import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.DATE;
import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.FILE;
import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.HEADER;
import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.IMAGE;
import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.LOADING;
import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.SENDING;
import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.TEXT;
import static com.normelin.azpezeshk.doctor.models.service.MessageModel.MessageTypes.VOICE;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreScrollListener.ScrollCallback {

    /**
     * Static, so one setting covers every adapter instance. Each holder copies it into its message
     * on bind, and DateViewHolder uses it to choose the date format.
     */
    public static boolean isEnglish;
    /**
     * Static record of the last sent-side voice row whose player started. It is replaced in onPlay
     * and read by stopPlayback and pausePlayback. Holders are recycled, so by then this binding
     * may show another message.
     */
    private static AudioSentRowBinding meVoiceBinding;
    /**
     * Received-side counterpart of meVoiceBinding, set by OtherVoiceViewHolder's onPlay.
     */
    private static AudioReceiveRowBinding otherVoiceBinding;
    /**
     * Separator and loading rows are ordinary entries here, so every position and insert count
     * includes them.
     */
    private final List<MessageModel.Message> messages;
    private PagingCallback pagingCallback;
    private ItemClickListener itemClickListener;
    private RecyclerView.LayoutManager layoutManager;

    public MessageAdapter() {
        messages = new ArrayList<>();
    }

    static AudioSentRowBinding getMeVoiceBinding() {
        return meVoiceBinding;
    }

    static AudioReceiveRowBinding getOtherVoiceBinding() {
        return otherVoiceBinding;
    }

    /**
     * Called from MeVoiceViewHolder's onPlay after the previous tracked rows have been stopped.
     */
    static void setMeVoiceBinding(AudioSentRowBinding meVoiceBinding) {
        MessageAdapter.meVoiceBinding = meVoiceBinding;
    }

    static void setOtherVoiceBinding(AudioReceiveRowBinding otherVoiceBinding) {
        MessageAdapter.otherVoiceBinding = otherVoiceBinding;
    }

    /**
     * An attachment that already carries a Uri is returned directly as usable. Otherwise the file
     * name is the URL text after its last '/': a/b/voice.ogg gives voice.ogg, and a URL with no
     * '/' is used whole. That name is looked up in the cache directory, which is where the voice
     * holders download to under the same name. Callers read first as whether a local copy can be
     * used and second as its Uri.
     */
    public static PairParcelable<Boolean, Uri> resolveAttachmentUri(Context context, MessageModel.Attachment attachment) {
        if (attachment.uri != null)
            return new PairParcelable<>(true, attachment.uri);
        String fileName = attachment.url.substring(attachment.url.lastIndexOf('/') + 1);
        return FileStorage.getFile(context, new File(FileStorage.getCacheDirectory(context)), fileName);
    }

    /**
     * True when position lies past the end, which for position 0 means an empty list, or when the
     * item there falls on a different day from date. Callers only pass 0, so the check is always
     * against the front item.
     */
    private boolean needsDateHeader(int position, Date date) {
        if (getItemCount() <= position)
            return true;
        return !DateComparator.isSameDay(date, messages.get(position).getTimeCreated());
    }

    private static boolean isLoadingMessage(MessageModel.Message message) {
        return message.type == LOADING;
    }

    private static boolean isSendingMessage(MessageModel.Message message) {
        return message.type == SENDING;
    }

    void setPagingCallback(PagingCallback pagingCallback) {
        this.pagingCallback = pagingCallback;
    }

    /**
     * Acts only while a tracked row's player is playing. It stops both tracked rows so that neither
     * keeps a playing state.
     */
    void stopPlayback() {
        // The playing check comes first, so a tracked row that is merely paused is left untouched
        // by this call.
        if (isTrackedPlaying()) {
            if (otherVoiceBinding != null)
                otherVoiceBinding.voicePlayer.stop();
            if (meVoiceBinding != null)
                meVoiceBinding.voicePlayer.stop();
        }
    }

    private static boolean isTrackedPlaying() {
        // Either binding is null until its side has played once; a null player counts as not
        // playing.
        MediaPlayer me = meVoiceBinding != null ? meVoiceBinding.voicePlayer.getMediaPlayer() : null;
        MediaPlayer other = otherVoiceBinding != null ? otherVoiceBinding.voicePlayer.getMediaPlayer() : null;
        return (me != null && me.isPlaying()) || (other != null && other.isPlaying());
    }

    @Override
    public int getTotalCount() {
        // LoadMoreScrollListener passes this as the first argument of onLoadMore.
        return this.getItemCount();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        MessageModel.Message message = getMessage(position);
        boolean primaryUser = message.me;
        MessageModel.MessageTypes type = message.type;
        // DATE and HEADER are tested before the sender flag, so each gets one code whichever side
        // the message belongs to.
        if (type == DATE)
            return 13;
        if (type == HEADER)
            return 12;
        if (primaryUser && type == TEXT)
            return 0;
        else if (!primaryUser && type == TEXT)
            return 1;
        else if (primaryUser && type == IMAGE)
            return 2;
        else if (!primaryUser && type == IMAGE)
            return 3;
        else if (primaryUser && type == FILE)
            return 8;
        else if (!primaryUser && type == FILE)
            return 9;
        else if (primaryUser && type == VOICE)
            return 6;
        else if (!primaryUser && type == VOICE)
            return 7;
        else if (type == SENDING)
            return 10;
        else if (type == LOADING)
            return 11;

        return super.getItemViewType(position);
    }

    @Override
    public void onReachBottom() {
        if (pagingCallback != null)
            pagingCallback.onReachBottom();
    }

    void addOlderMessages(List<MessageModel.Message> newMessages, boolean reverseOrder) {
        // A null page is ignored entirely; the loading row stays in place in that case.
        if (newMessages == null)
            return;

        // The loading row added by showLoading is removed before the empty check, so an empty page
        // still clears it; only the first loading row found is removed.
        MessageModel.Message loading = messages.stream().filter(MessageAdapter::isLoadingMessage).findFirst().orElse(null);
        if (loading != null) {
            int index = indexOfMessage(loading);
            messages.remove(index);
            notifyItemRemoved(index);
        }

        if (newMessages.size() == 0)
            return;

        // Reverses the caller's list in place.
        if (reverseOrder) {
            Collections.reverse(newMessages);
        }

        // addWithDateHeaders always ends a batch with a separator for its last day, so the last
        // item here is expected to be that separator. When the new page starts on the same day,
        // the separator is dropped so the day continues. Example: [m5 Tue, m4 Tue, D Tue] plus [m3
        // Tue, m2 Mon] becomes [m5, m4, m3, D Tue, m2, D Mon].
        if (!messages.isEmpty()) {
            int lastIndex = messages.size() - 1;
            Date lastTimeCreated = messages.get(lastIndex).getTimeCreated();
            if (DateComparator.isSameDay(newMessages.get(0).getTimeCreated(), lastTimeCreated)) {
                messages.remove(lastIndex);
                notifyItemRemoved(lastIndex);
            }
        }

        // Taken after the possible removal, so the notified range covers exactly the rows just
        // appended.
        int initial = messages.size();
        addWithDateHeaders(newMessages);

        notifyItemRangeInserted(initial, messages.size() - initial);
    }

    @Override
    public void onLoadMore(int totalCount, int startPosition) {
        if (pagingCallback != null)
            pagingCallback.onLoadMore(totalCount, startPosition);
    }

    void showSendingMessage(MessageModel.Message message, boolean scrollToBottom) {
        if (message == null)
            return;

        // An existing SENDING placeholder is replaced in place (the first found), with no
        // separator check and no scroll. Otherwise the message is inserted at the front.
        MessageModel.Message messageTag = messages.stream().filter(MessageAdapter::isSendingMessage).findFirst().orElse(null);
        if (messageTag != null) {
            int index = indexOfMessage(messageTag);
            messages.set(index, message);
            notifyItemChanged(index);
        } else {
            // The separator goes in first and the message is then placed ahead of it, giving
            // [message, separator, older items]. On an empty list this gives [message, separator].
            boolean newDate = needsDateHeader(0, message.getTimeCreated());
            if (newDate)
                messages.add(0, new MessageModel.Message(message.timeCreated));
            messages.add(0, message);
            notifyItemRangeInserted(0, newDate ? 2 : 1);

            // Scrolling needs setLayoutManager to have been called; without it the request is
            // silently skipped.
            if (layoutManager != null && scrollToBottom)
                layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void onReachTop() {
        if (pagingCallback != null)
            pagingCallback.onReachTop();
    }

    void addNewMessages(List<MessageModel.Message> newMessages, boolean scrollToBottom) {
        if (newMessages == null || newMessages.size() == 0)
            return;

        // Only the first new message is compared with the current front item. No separators are
        // placed between the new messages themselves, even if they span days.
        boolean newDate = needsDateHeader(0, newMessages.get(0).getTimeCreated());
        if (newDate)
            messages.add(0, new MessageModel.Message(newMessages.get(0).timeCreated));
        // addAll at index 0 keeps the batch's order and puts all of it ahead of the separator.
        // Example: a front item from an earlier day plus [a, b] gives [a, b, separator with a's
        // time, earlier items].
        messages.addAll(0, newMessages);
        notifyItemRangeInserted(0, newMessages.size() + (newDate ? 1 : 0));

        if (layoutManager != null && scrollToBottom)
            layoutManager.scrollToPosition(0);
    }

    // Appends the messages, adding a date row after the last message of each day.
    protected void addWithDateHeaders(List<MessageModel.Message> olderMessages) {
        // The index advances inside the condition: ++i moves on to the next message, which is
        // compared with current. A separator always follows the final message. Example: [a Mon, b
        // Mon, c Sun] gives [a, b, D Mon, c, D Sun].
        for (int i = 0; i < olderMessages.size(); ) {
            MessageModel.Message current = olderMessages.get(i);
            messages.add(current);
            if (olderMessages.size() > ++i) {
                MessageModel.Message next = olderMessages.get(i);
                boolean differentDay = !DateComparator.isSameDay(current.getTimeCreated(), next.getTimeCreated());
                if (differentDay) {
                    messages.add(new MessageModel.Message(current.timeCreated));
                }
            } else {
                messages.add(new MessageModel.Message(current.timeCreated));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Image and file rows also receive the click listener;
        // sending and default holders have nothing to bind and match no branch.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).bind(getMessage(position));
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(getMessage(position));
        } else if (holder instanceof MeTextViewHolder) {
            ((MeTextViewHolder) holder).bind(getMessage(position));
        } else if (holder instanceof OtherTextViewHolder) {
            ((OtherTextViewHolder) holder).bind(getMessage(position));
        } else if (holder instanceof MeImageViewHolder) {
            ((MeImageViewHolder) holder).bind(getMessage(position), itemClickListener);
        } else if (holder instanceof OtherImageViewHolder) {
            ((OtherImageViewHolder) holder).bind(getMessage(position), itemClickListener);
        } else if (holder instanceof MeVoiceViewHolder) {
            ((MeVoiceViewHolder) holder).bind(getMessage(position));
        } else if (holder instanceof OtherVoiceViewHolder) {
            ((OtherVoiceViewHolder) holder).bind(getMessage(position));
        } else if (holder instanceof MeFileViewHolder) {
            ((MeFileViewHolder) holder).bind(getMessage(position), itemClickListener);
        } else if (holder instanceof OtherFileViewHolder) {
            ((OtherFileViewHolder) holder).bind(getMessage(position), itemClickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each case matches a code from getItemViewType, and an unknown code gets an empty default
        // row. Voice and date holders also keep the parent's Context, for file access and string
        // lookup.
        switch (viewType) {
            case 0:
                return new MeTextViewHolder(SentMessageBinding.inflate(inflater, parent, false));
            case 1:
                return new OtherTextViewHolder(ReceiveMessageBinding.inflate(inflater, parent, false));
            case 2:
                return new MeImageViewHolder(MeImageBinding.inflate(inflater, parent, false));
            case 3:
                return new OtherImageViewHolder(OtherImageBinding.inflate(inflater, parent, false));
            case 6:
                return new MeVoiceViewHolder(AudioSentRowBinding.inflate(inflater, parent, false), parent.getContext());
            case 7:
                return new OtherVoiceViewHolder(AudioReceiveRowBinding.inflate(inflater, parent, false), parent.getContext());
            case 8:
                return new MeFileViewHolder(FileSentRowBinding.inflate(inflater, parent, false));
            case 9:
                return new OtherFileViewHolder(FileReceiveRowBinding.inflate(inflater, parent, false));
            case 10:
                return new SendingViewHolder(SendingBinding.inflate(inflater, parent, false));
            case 11:
                return new DefaultViewHolder(DefaultBinding.inflate(inflater, parent, false));
            case 12:
                return new HeaderViewHolder(HeaderRowBinding.inflate(inflater, parent, false));
            case 13:
                return new DateViewHolder(parent.getContext(), DateRowBinding.inflate(inflater, parent, false));
        }
        return new DefaultViewHolder(DefaultBinding.inflate(inflater, parent, false));
    }

    MessageModel.Message getMessage(int position) {
        return messages.get(position);
    }

    /**
     * Found with List.indexOf, so the result is -1 when the message is absent.
     */
    int indexOfMessage(MessageModel.Message message) {
        return messages.indexOf(message);
    }

    /**
     * Appends a LOADING row stamped with the current UTC time at the end, where addOlderMessages
     * later looks for it. Each call adds one row.
     */
    void showLoading() {
        MessageModel.Message message = new MessageModel.Message(LOADING, DateUtils.nowUtcIsoString());
        int position = messages.size();
        messages.add(message);
        notifyItemRangeInserted(position, 1);
    }

    /**
     * Acts only while a tracked row's player is playing, and pauses both tracked rows.
     */
    void pausePlayback() {
        // Both tracked rows are paused even when only one of them is playing.
        if (isTrackedPlaying()) {
            if (otherVoiceBinding != null)
                otherVoiceBinding.voicePlayer.pause();
            if (meVoiceBinding != null)
                meVoiceBinding.voicePlayer.pause();
        }
    }

    /**
     * Writes the static flag, so it affects every adapter instance. Rows that are already bound
     * pick it up only when they are bound again.
     */
    public void setEnglish(boolean isEnglish) {
        MessageAdapter.isEnglish = isEnglish;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Required for the scroll-to-front option of showSendingMessage and addNewMessages.
     */
    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Receives the scroll events that reach the adapter as LoadMoreScrollListener's callback; if
     * no callback is set they are dropped.
     */
    interface PagingCallback {
        void onReachBottom();

        void onLoadMore(int totalItemsCount, int startPosition);

        void onReachTop();
    }

    private static class MeTextViewHolder extends RecyclerView.ViewHolder {

        SentMessageBinding binding;

        public MeTextViewHolder(@NonNull SentMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(MessageModel.Message message) {
            // The flag is copied into the message before setMessage so that the layout sees the
            // current language.
            message.setIsEN(isEnglish);
            binding.setMessage(message);
            binding.executePendingBindings();
        }
    }

    private static class OtherTextViewHolder extends RecyclerView.ViewHolder {

        ReceiveMessageBinding binding;

        public OtherTextViewHolder(@NonNull ReceiveMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(MessageModel.Message message) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);
            binding.executePendingBindings();
        }
    }

    private static class MeImageViewHolder extends RecyclerView.ViewHolder {

        MeImageBinding binding;

        public MeImageViewHolder(@NonNull MeImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Position is read when the click happens, so it reflects inserts and removals made since
         * bind. RecyclerView reports NO_POSITION if the row has left the adapter.
         */
        private void onItemClicked(ItemClickListener itemClickListener, MessageModel.Message item, View view) {
            itemClickListener.onItemClick(item, getAdapterPosition());
        }

        void bind(MessageModel.Message message, ItemClickListener itemClickListener) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);

            // A Uri on the attachment is shown directly. Otherwise a cached copy is used, and only
            // if there is none is the image loaded from the URL, with the placeholder shown for
            // both loading and error.
            Uri file = message.file.uri;
            if (file != null)
                binding.imageView.setImageURI(file);
            else {
                PairParcelable<Boolean, Uri> attachment = MessageAdapter.resolveAttachmentUri(itemView.getContext(), message.file);
                if (attachment.first)
                    binding.imageView.setImageURI(attachment.second);
                else
                    AppUtils.loadImage(binding.imageView, message.file.url,
                            R.drawable.place_holder, R.drawable.place_holder, false);
            }

            binding.imageView.setOnClickListener(view -> onItemClicked(itemClickListener, message, view));
            // Sent and received images leave different corners square: the third argument here,
            // the fourth in OtherImageViewHolder.
            binding.imageView.setCornerRadii(R.dimen.message_bubble_corners_radius,
                    R.dimen.message_bubble_corners_radius,
                    0,
                    R.dimen.message_bubble_corners_radius);

            binding.executePendingBindings();
        }
    }

    private static class OtherImageViewHolder extends RecyclerView.ViewHolder {
        OtherImageBinding binding;

        public OtherImageViewHolder(@NonNull OtherImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClicked(ItemClickListener itemClickListener, MessageModel.Message item, View view) {
            itemClickListener.onItemClick(item, getAdapterPosition());
        }

        void bind(MessageModel.Message message, ItemClickListener itemClickListener) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);

            // Skips the direct uri check that the sent holder makes; resolveAttachmentUri returns
            // that uri first anyway.
            PairParcelable<Boolean, Uri> attachment = MessageAdapter.resolveAttachmentUri(itemView.getContext(), message.file);
            if (attachment.first)
                binding.imageView.setImageURI(attachment.second);
            else
                AppUtils.loadImage(binding.imageView, message.file.url,
                        R.drawable.place_holder, R.drawable.place_holder, false);
            binding.imageView.setOnClickListener(view -> onItemClicked(itemClickListener, message, view));
            binding.imageView.setCornerRadii(R.dimen.message_bubble_corners_radius,
                    R.dimen.message_bubble_corners_radius,
                    R.dimen.message_bubble_corners_radius,
                    0);

            binding.executePendingBindings();
        }
    }

    private static class MeVoiceViewHolder extends RecyclerView.ViewHolder {

        AudioSentRowBinding binding;
        Context context;
        /**
         * The message most recently bound. Download callbacks compare against it by identity, so a
         * recycled holder does not receive audio for a message it no longer shows.
         */
        MessageModel.Message boundMessage;

        public MeVoiceViewHolder(@NonNull AudioSentRowBinding binding, Context context) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = context;
        }

        /**
         * Progress listener that discards its events, given to the downloader.
         */
        private static void ignoreProgress(DownloadProgress downloadProgress) {
        }

        /**
         * A local file is copied to a real file so the player can take its path; on IOException
         * the trace is printed and no audio is set. Otherwise the player shows loading while the
         * URL downloads into the cache directory under the name resolveAttachmentUri derives, so
         * the lookup after completion finds the file.
         */
        private void prepareAudio(Context context, MessageModel.Message message, AudioSentRowBinding binding) {
            PairParcelable<Boolean, Uri> attachment = MessageAdapter.resolveAttachmentUri(context, message.file);
            if (attachment.first) {
                try {
                    Pair<?, File> copy = FileUtils.copyUriToFile(context, attachment.second);
                    binding.voicePlayer.setAudio(copy.second.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                binding.voicePlayer.showLoading();

                String fileName = message.file.url.substring(message.file.url.lastIndexOf('/') + 1);
                Downloader.download(message.file.url, FileStorage.getCacheDirectory(context), fileName)
                        .build()
                        .setOnProgressListener(MeVoiceViewHolder::ignoreProgress)
                        .start(new DownloadCallback() {
                            @Override
                            public void onError(DownloadError error) {
                                // On error only the loading state is cleared; the row stays
                                // without audio until it is bound again.
                                binding.voicePlayer.hideLoading();
                            }

                            @Override
                            public void onDownloadComplete() {
                                // Loading is hidden even if the holder has since been rebound, but
                                // audio is set only when the file now resolves and the holder
                                // still shows this message.
                                binding.voicePlayer.hideLoading();
                                PairParcelable<Boolean, Uri> attachment = MessageAdapter.resolveAttachmentUri(context, message.file);
                                if (attachment.first && boundMessage == message) {
                                    try {
                                        Pair<?, File> copy = FileUtils.copyUriToFile(context, attachment.second);
                                        binding.voicePlayer.setAudio(copy.second.getAbsolutePath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }

        void bind(MessageModel.Message message) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);
            // Set before prepareAudio, so callbacks left over from earlier binds see the new
            // message and skip their update.
            boundMessage = message;

            // Before this row becomes the tracked sent-side player, the tracked received-side
            // player is stopped, and so is any other tracked sent-side row. After that, this row
            // is the only tracked one still playing.
            binding.voicePlayer.setPlayPauseListener(new VoicePlayerView.PlayPauseListener() {
                @Override
                public void onPlay() {
                    if (getOtherVoiceBinding() != null)
                        getOtherVoiceBinding().voicePlayer.stop();
                    if (getMeVoiceBinding() != null && getMeVoiceBinding() != binding)
                        getMeVoiceBinding().voicePlayer.stop();
                    setMeVoiceBinding(MeVoiceViewHolder.this.binding);
                }

                @Override
                public void onPause() {

                }
            });

            prepareAudio(context, message, binding);

            binding.executePendingBindings();
        }
    }

    /**
     * Received-side mirror of MeVoiceViewHolder: the same download-then-play flow, with the roles
     * of the two static bindings swapped.
     */
    private static class OtherVoiceViewHolder extends RecyclerView.ViewHolder {

        AudioReceiveRowBinding binding;
        Context context;
        MessageModel.Message boundMessage;

        public OtherVoiceViewHolder(@NonNull AudioReceiveRowBinding binding, Context context) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = context;
        }

        private static void ignoreProgress(DownloadProgress downloadProgress) {
        }

        private void prepareAudio(Context context, MessageModel.Message message, AudioReceiveRowBinding binding) {
            PairParcelable<Boolean, Uri> attachment = MessageAdapter.resolveAttachmentUri(context, message.file);
            if (attachment.first) {
                try {
                    Pair<?, File> copy = FileUtils.copyUriToFile(context, attachment.second);
                    binding.voicePlayer.setAudio(copy.second.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                binding.voicePlayer.showLoading();

                String fileName = message.file.url.substring(message.file.url.lastIndexOf('/') + 1);
                Downloader.download(message.file.url, FileStorage.getCacheDirectory(context), fileName)
                        .build()
                        .setOnProgressListener(OtherVoiceViewHolder::ignoreProgress)
                        .start(new DownloadCallback() {
                            @Override
                            public void onError(DownloadError error) {
                                binding.voicePlayer.hideLoading();
                            }

                            @Override
                            public void onDownloadComplete() {
                                binding.voicePlayer.hideLoading();
                                PairParcelable<Boolean, Uri> attachment = MessageAdapter.resolveAttachmentUri(context, message.file);
                                // Identity check against the latest bound message keeps a finished
                                // download out of a recycled row.
                                if (attachment.first && boundMessage == message) {
                                    try {
                                        Pair<?, File> copy = FileUtils.copyUriToFile(context, attachment.second);
                                        binding.voicePlayer.setAudio(copy.second.getAbsolutePath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }

        void bind(MessageModel.Message message) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);
            boundMessage = message;

            binding.voicePlayer.setPlayPauseListener(new VoicePlayerView.PlayPauseListener() {
                @Override
                public void onPlay() {
                    // Stops the tracked sent-side player and any other received-side row before
                    // tracking this one.
                    if (getMeVoiceBinding() != null)
                        getMeVoiceBinding().voicePlayer.stop();
                    if (getOtherVoiceBinding() != null && getOtherVoiceBinding() != binding)
                        getOtherVoiceBinding().voicePlayer.stop();
                    setOtherVoiceBinding(OtherVoiceViewHolder.this.binding);
                }

                @Override
                public void onPause() {

                }
            });

            prepareAudio(context, message, binding);

            binding.executePendingBindings();
        }
    }

    /**
     * Only the binding's imageView is clickable; it reports the message and its position at click
     * time.
     */
    private static class MeFileViewHolder extends RecyclerView.ViewHolder {
        FileSentRowBinding binding;

        public MeFileViewHolder(@NonNull FileSentRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClicked(ItemClickListener itemClickListener, MessageModel.Message item, View view) {
            itemClickListener.onItemClick(item, getAdapterPosition());
        }

        void bind(MessageModel.Message message, ItemClickListener itemClickListener) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);

            binding.imageView.setOnClickListener(view -> onItemClicked(itemClickListener, message, view));

            binding.executePendingBindings();
        }
    }

    /**
     * Received-side file row, bound the same way as MeFileViewHolder.
     */
    private static class OtherFileViewHolder extends RecyclerView.ViewHolder {
        FileReceiveRowBinding binding;

        public OtherFileViewHolder(@NonNull FileReceiveRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClicked(ItemClickListener itemClickListener, MessageModel.Message item, View view) {
            itemClickListener.onItemClick(item, getAdapterPosition());
        }

        void bind(MessageModel.Message message, ItemClickListener itemClickListener) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);

            binding.imageView.setOnClickListener(view -> onItemClicked(itemClickListener, message, view));

            binding.executePendingBindings();
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {

        DateRowBinding binding;
        Context context;

        public DateViewHolder(Context context, @NonNull DateRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = context;
        }

        /**
         * Today and yesterday use string resources. Other days use the pattern d MMMM yyyy (day,
         * full month name, four-digit year) when English is set, and otherwise the Persian
         * calendar string from DateUtils.
         */
        private String formatDate(Context context, Date date) {
            String dateHeader;
            if (DateComparator.isToday(date)) {
                dateHeader = context.getString(R.string.date_header_today);
            } else if (DateComparator.isYesterday(date)) {
                dateHeader = context.getString(R.string.date_header_yesterday);
            } else {
                if (isEnglish)
                    dateHeader = DateComparator.format(date, "d MMMM yyyy");
                else
                    dateHeader = DateUtils.toPersianDateString(date);
            }
            return dateHeader;
        }

        void bind(MessageModel.Message message) {
            // A separator row shows the day of the timestamp it was built from.
            binding.setText(formatDate(context, message.getTimeCreated()));
            binding.executePendingBindings();
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderRowBinding binding;

        public HeaderViewHolder(@NonNull HeaderRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(MessageModel.Message message) {
            message.setIsEN(isEnglish);
            binding.setMessage(message);
            binding.executePendingBindings();
        }
    }

    /**
     * Used for LOADING rows and unknown view codes; it keeps no binding because nothing is bound
     * to it.
     */
    private static class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(@NonNull DefaultBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Row for a SENDING placeholder; since nothing is bound, every sending row looks the same.
     */
    private static class SendingViewHolder extends RecyclerView.ViewHolder {
        public SendingViewHolder(@NonNull SendingBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Called from image and file rows with the tapped message and its adapter position at click
     * time.
     */
    interface ItemClickListener {
        void onItemClick(MessageModel.Message message, int position);
    }
}

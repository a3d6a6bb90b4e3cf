package com.instabug.chat;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.instabug.chat.cache.ChatsCache;
import com.instabug.chat.cache.ChatsCacheManager;
import com.instabug.chat.settings.ChatSettings;
import com.instabug.chat.synchronization.SynchronizationManager;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEventSubscriber;
import com.instabug.library.core.plugin.PluginPromptOption;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.LocaleUtils;
import com.instabug.library.util.PlaceHolderUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Static helpers for the chat plugin: startup, shutdown, the prompt option and core event
 * subscription.
 */
class ChatPluginHelper {

    /**
     * Settings and cache are initialized before the cache is loaded and synchronization starts.
     */
    static void initialize(Context context) {
        ChatSettings.init(context);
        ChatsCache.init(context);
        ChatsCache.load();
        startSynchronization(context);
    }

    private static void startSynchronization(Context context) {
        SynchronizationManager.getInstance().init(context);
    }

    /**
     * Undoes initialize in reverse order: synchronization stops before the cache is torn down.
     */
    static void shutdown() {
        stopSynchronization();
        ChatsCache.tearDown();
    }

    private static void stopSynchronization() {
        SynchronizationManager.getInstance().release();
    }

    static long getSyncInterval() {
        return ChatSettings.getSyncInterval();
    }

    static ArrayList<PluginPromptOption> getPromptOptions(final Context context) {
        ArrayList<PluginPromptOption> promptOptions = new ArrayList<>();
        // The list is empty unless in-app messaging is enabled.
        if (isInAppMessagingEnabled()) {
            promptOptions.add(createPromptOption(context));
        }
        return promptOptions;
    }

    private static PluginPromptOption createPromptOption(final Context context) {
        PluginPromptOption chatPrompt = new PluginPromptOption();
        chatPrompt.setOrder(3);
        chatPrompt.setInvocationMode(4);
        // The unread count is read once, when the option is built.
        chatPrompt.setNotificationCount(ChatsCacheManager.getUnreadCount());
        chatPrompt.setIcon(R.drawable.ib_core_ic_talk_to_us);
        chatPrompt.setTitle(getPromptTitle(context));
        chatPrompt.setOnInvocationListener(new PluginPromptOption.OnInvocationListener() {
            @Override
            public void onInvoke(Uri screenshotUri) {
                openChatFromPrompt(context);
            }
        });
        return chatPrompt;
    }

    private static void openChatFromPrompt(Context context) {
        // The plugin is marked foreground before the dialog opens. The chat list opens if any
        // valid chats exist; otherwise a new chat opens.
        setPluginStateForeground();
        context.startActivity(InstabugDialogActivity.getIntent(context, null, null, null, true));

        if (ChatsCacheManager.getValidChats().size() > 0) {
            InstabugChat.showChats();
        } else {
            InstabugChat.openNewChat();
        }
    }

    private static void setPluginStateForeground() {
        ChatPlugin chatPlugin = (ChatPlugin) InstabugCore.getXPlugin(ChatPlugin.class);
        if (chatPlugin != null) {
            // 1 is the foreground state
            chatPlugin.setState(1);
        }
        InstabugSDKLogger.d(ChatPluginHelper.class, "setPluginStateForeground->change plugin state to FOREGROUND");
    }

    @NonNull
    private static String getPromptTitle(Context context) {
        return PlaceHolderUtils.getPlaceHolder(
                InstabugCustomTextPlaceHolder.Key.START_CHATS,
                LocaleUtils.getLocaleStringResource(Instabug.getLocale(context), com.instabug.library.R.string.instabug_str_talk_to_us, context));
    }

    static Disposable subscribeToEvents(Consumer<SDKCoreEvent> consumer) {
        return SDKCoreEventSubscriber.subscribe(consumer);
    }

    /**
     * The returned consumer keeps the given context and passes every core event to
     * ChatEventHandler.
     */
    static Consumer<SDKCoreEvent> createEventConsumer(final Context context) {
        return new Consumer<SDKCoreEvent>() {
            @Override
            public void accept(SDKCoreEvent sdkCoreEvent) throws Exception {
                handleEvent(sdkCoreEvent);
            }

            public void handleEvent(SDKCoreEvent event) {
                ChatEventHandler.handle(context, event);
            }
        };
    }

    static void disposeSafely(Disposable toDispose) {
        // Accepts null and skips a disposable that is already disposed, so it can be called
        // repeatedly.
        if (toDispose != null && !toDispose.isDisposed()) toDispose.dispose();
    }

    private static boolean isInAppMessagingEnabled() {
        return InstabugCore.getFeatureState(Feature.IN_APP_MESSAGING) == Feature.State.ENABLED;
    }
}

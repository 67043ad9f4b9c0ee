/*
 * Binds the view tree of R.layout.layout_floating_widget to typed fields. The inflate overloads
 * inflate the layout, optionally add it to a parent, then hand it to bind, which looks up each
 * required child by id and passes them to the private constructor. The root is a CardView and is
 * exposed twice, through getRoot and through the cardWidgetRoot field. A missing child makes bind
 * throw a NullPointerException naming the first absent id.
 */
package com.calnelio.callassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnelio.callassistant.R;

/**
 * All fields are final and set once, so a binding keeps pointing at the views of the tree it was
 * made from; each public field is non-null because bind builds an instance only after every lookup
 * succeeds.
 */
public final class LayoutFloatingWidgetBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView btnWidgetClose;
    @NonNull
    public final TextView btnWidgetOpenCRM;
    /**
     * Same object as rootView: bind takes it from the root itself rather than looking it up, so it
     * can never be the missing view.
     */
    @NonNull
    public final CardView cardWidgetRoot;
    @NonNull
    public final LinearLayout layoutMatchedSubscriber;
    @NonNull
    public final LinearLayout layoutWidgetHeader;
    @NonNull
    public final NestedScrollView scrollWidgetTranscript;
    @NonNull
    public final TextView tvWidgetCaller;
    @NonNull
    public final TextView tvWidgetStatus;
    @NonNull
    public final TextView tvWidgetSubscriberPoint;
    @NonNull
    public final TextView tvWidgetSubscriberRole;
    @NonNull
    public final TextView tvWidgetSubscriberTitle;
    @NonNull
    public final TextView tvWidgetTranscript;

    /**
     * Private, so instances come only from bind. The parameter order must match the argument list
     * in bind, and with eight TextView parameters two swapped arguments would still compile and
     * bind fields to the wrong views.
     */
    private LayoutFloatingWidgetBinding(@NonNull CardView rootView, @NonNull TextView btnWidgetClose,
            @NonNull TextView btnWidgetOpenCRM, @NonNull CardView cardWidgetRoot,
            @NonNull LinearLayout layoutMatchedSubscriber, @NonNull LinearLayout layoutWidgetHeader,
            @NonNull NestedScrollView scrollWidgetTranscript, @NonNull TextView tvWidgetCaller,
            @NonNull TextView tvWidgetStatus, @NonNull TextView tvWidgetSubscriberPoint,
            @NonNull TextView tvWidgetSubscriberRole, @NonNull TextView tvWidgetSubscriberTitle,
            @NonNull TextView tvWidgetTranscript) {
        this.rootView = rootView;
        this.btnWidgetClose = btnWidgetClose;
        this.btnWidgetOpenCRM = btnWidgetOpenCRM;
        this.cardWidgetRoot = cardWidgetRoot;
        this.layoutMatchedSubscriber = layoutMatchedSubscriber;
        this.layoutWidgetHeader = layoutWidgetHeader;
        this.scrollWidgetTranscript = scrollWidgetTranscript;
        this.tvWidgetCaller = tvWidgetCaller;
        this.tvWidgetStatus = tvWidgetStatus;
        this.tvWidgetSubscriberPoint = tvWidgetSubscriberPoint;
        this.tvWidgetSubscriberRole = tvWidgetSubscriberRole;
        this.tvWidgetSubscriberTitle = tvWidgetSubscriberTitle;
        this.tvWidgetTranscript = tvWidgetTranscript;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets root only to build fitting layout params and never attaches by itself, so
     * view is the layout's own CardView. A true canAttachToRoot needs a non-null root, because
     * root.addView is called on it.
     */
    @NonNull
    public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean canAttachToRoot) {
        View view = inflater.inflate(R.layout.layout_floating_widget, root, false);
        if (canAttachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks each required child in field order, updating id before each lookup so that a null
     * result leaves id naming the view that is missing; only the innermost branch returns.
     */
    @NonNull
    public static LayoutFloatingWidgetBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.btnWidgetClose;
        TextView btnWidgetClose = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnWidgetClose != null) {
            id = R.id.btnWidgetOpenCRM;
            TextView btnWidgetOpenCRM = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnWidgetOpenCRM != null) {
                // The root itself is cast to CardView here, before the remaining lookups, and no
                // id is set for it; a root of another class therefore fails with
                // ClassCastException as soon as both buttons are found, and cardWidgetRoot has no
                // missing-view case.
                CardView cardWidgetRoot = (CardView) rootView;
                id = R.id.layoutMatchedSubscriber;
                LinearLayout layoutMatchedSubscriber = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutMatchedSubscriber != null) {
                    id = R.id.layoutWidgetHeader;
                    LinearLayout layoutWidgetHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (layoutWidgetHeader != null) {
                        id = R.id.scrollWidgetTranscript;
                        NestedScrollView scrollWidgetTranscript = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                        if (scrollWidgetTranscript != null) {
                            id = R.id.tvWidgetCaller;
                            TextView tvWidgetCaller = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvWidgetCaller != null) {
                                id = R.id.tvWidgetStatus;
                                TextView tvWidgetStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvWidgetStatus != null) {
                                    id = R.id.tvWidgetSubscriberPoint;
                                    TextView tvWidgetSubscriberPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvWidgetSubscriberPoint != null) {
                                        id = R.id.tvWidgetSubscriberRole;
                                        TextView tvWidgetSubscriberRole = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvWidgetSubscriberRole != null) {
                                            id = R.id.tvWidgetSubscriberTitle;
                                            TextView tvWidgetSubscriberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvWidgetSubscriberTitle != null) {
                                                id = R.id.tvWidgetTranscript;
                                                TextView tvWidgetTranscript = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvWidgetTranscript != null) {
                                                    // Passes the root twice, once as the private
                                                    // rootView and once as cardWidgetRoot, both cast to
                                                    // CardView.
                                                    return new LayoutFloatingWidgetBinding((CardView) rootView, btnWidgetClose,
                                                            btnWidgetOpenCRM, cardWidgetRoot, layoutMatchedSubscriber, layoutWidgetHeader,
                                                            scrollWidgetTranscript, tvWidgetCaller, tvWidgetStatus, tvWidgetSubscriberPoint,
                                                            tvWidgetSubscriberRole, tvWidgetSubscriberTitle, tvWidgetTranscript);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; with tvWidgetStatus absent, for example, id still
        // holds R.id.tvWidgetStatus and the message ends with its resource name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

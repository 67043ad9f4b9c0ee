/*
 * Wraps the view tree of R.layout.activity_main in one object whose public final fields point
 * straight at its named child views, so callers reach them without repeated lookups. Every
 * instance comes from bind: the inflate overloads inflate the layout, optionally add it to a
 * parent, then pass the new view to bind. bind looks up each required child by id under the given
 * root and casts it to its declared class. Only when all are found does it call the private
 * constructor, which stores them. A missing child stops the chain and raises a
 * NullPointerException naming the first absent id.
 */
package com.calnelio.callassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.calnelio.callassistant.R;

/**
 * Implements ViewBinding, whose one method getRoot is answered here with the outermost
 * LinearLayout of the layout. Every field is final and set once in the private constructor, so a
 * binding stays tied to the view tree it was built from and does not follow views later removed or
 * replaced in that tree.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; kept private and exposed only through
     * getRoot, so callers receive it typed as LinearLayout rather than as plain View.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Like every public field below, never null once the object exists, because bind calls the
     * constructor only after each lookup has returned a view; the non-null markers rest on that
     * check and not on anything in the constructor.
     */
    @NonNull
    public final LinearLayout badgePhoneStatus;
    @NonNull
    public final LinearLayout badgeWebStatus;
    /**
     * The Button fields are cast from the looked-up View in bind, so a child with one of these ids
     * that is not a Button makes bind fail with a ClassCastException rather than the missing-view
     * NullPointerException.
     */
    @NonNull
    public final Button btnClearLogs;
    @NonNull
    public final Button btnDiagnostics;
    @NonNull
    public final Button btnDoLogin;
    @NonNull
    public final Button btnDoLogout;
    @NonNull
    public final Button btnGoToLogin;
    @NonNull
    public final Button btnOpenWeb;
    @NonNull
    public final Button btnOverlayPermission;
    @NonNull
    public final Button btnSaveServer;
    @NonNull
    public final Button btnScanQrForWeb;
    @NonNull
    public final Button btnScanQrToLogin;
    @NonNull
    public final Button btnToggleService;
    @NonNull
    public final Button btnXiaomiSettings;
    /**
     * The view found under each of these ids must be a MaterialCardView from the Material
     * components library, or the cast in bind fails just as it does for the buttons.
     */
    @NonNull
    public final MaterialCardView cardAuth;
    @NonNull
    public final MaterialCardView cardAuthNotice;
    /**
     * Held as plain View: bind stores the lookup result without a cast, so any view class carrying
     * this id is accepted, and callers can use only the members View itself offers.
     */
    @NonNull
    public final View dotPhoneStatus;
    @NonNull
    public final View dotWebStatus;
    /**
     * The text input fields hold the live widgets, so reading their text gives whatever is entered
     * at the moment of the read, not a copy taken when the binding was made.
     */
    @NonNull
    public final TextInputEditText etAuthPassword;
    @NonNull
    public final TextInputEditText etAuthUsername;
    @NonNull
    public final TextInputEditText etServerHost;
    /**
     * Each of these LinearLayout fields is a separate child of the root, resolved by its own id;
     * the binding never changes their visibility, which stays whatever the layout or the caller
     * sets.
     */
    @NonNull
    public final LinearLayout layoutLoggedIn;
    @NonNull
    public final LinearLayout layoutLoggedOut;
    @NonNull
    public final LinearLayout layoutMainFeatures;
    /**
     * These three ScrollView fields are resolved independently of scrollLogs further down; they
     * are distinct ids, and bind requires every one of them to be present.
     */
    @NonNull
    public final ScrollView layoutTabLogs;
    @NonNull
    public final ScrollView layoutTabMonitoring;
    @NonNull
    public final ScrollView layoutTabProfile;
    @NonNull
    public final TabLayout mainTabLayout;
    /**
     * Looked up right after mainTabLayout: the lookup order in bind follows the alphabetical field
     * order, not the nesting of views in the layout, and that order decides which id is reported
     * when several are absent.
     */
    @NonNull
    public final ScrollView scrollLogs;
    /**
     * The TabItem fields are found by findChildViewById like any other child, so bind succeeds
     * only if views of class TabItem with these ids are present in the inflated tree.
     */
    @NonNull
    public final TabItem tabItemLogs;
    @NonNull
    public final TabItem tabItemMonitoring;
    @NonNull
    public final TabItem tabItemProfile;
    /**
     * The TextView fields close the chain in bind; tvWebStatus is the last id checked, so it is
     * reported as missing only when every earlier view was found.
     */
    @NonNull
    public final TextView tvCallStatus;
    @NonNull
    public final TextView tvCallerInfo;
    @NonNull
    public final TextView tvLoggedInUserInfo;
    @NonNull
    public final TextView tvLogs;
    @NonNull
    public final TextView tvPhoneStatus;
    @NonNull
    public final TextView tvServiceStatus;
    @NonNull
    public final TextView tvWebStatus;

    /**
     * Private, so instances come only from bind. The parameter order repeats the field order and
     * must match the argument list in bind exactly: neighbours often share a type (twelve Buttons,
     * seven TextViews), so swapping two of them would still compile and would silently bind a
     * field to the wrong view.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout badgePhoneStatus,
            @NonNull LinearLayout badgeWebStatus, @NonNull Button btnClearLogs, @NonNull Button btnDiagnostics,
            @NonNull Button btnDoLogin, @NonNull Button btnDoLogout, @NonNull Button btnGoToLogin,
            @NonNull Button btnOpenWeb, @NonNull Button btnOverlayPermission, @NonNull Button btnSaveServer,
            @NonNull Button btnScanQrForWeb, @NonNull Button btnScanQrToLogin, @NonNull Button btnToggleService,
            @NonNull Button btnXiaomiSettings, @NonNull MaterialCardView cardAuth,
            @NonNull MaterialCardView cardAuthNotice, @NonNull View dotPhoneStatus, @NonNull View dotWebStatus,
            @NonNull TextInputEditText etAuthPassword, @NonNull TextInputEditText etAuthUsername,
            @NonNull TextInputEditText etServerHost, @NonNull LinearLayout layoutLoggedIn,
            @NonNull LinearLayout layoutLoggedOut, @NonNull LinearLayout layoutMainFeatures,
            @NonNull ScrollView layoutTabLogs, @NonNull ScrollView layoutTabMonitoring,
            @NonNull ScrollView layoutTabProfile, @NonNull TabLayout mainTabLayout, @NonNull ScrollView scrollLogs,
            @NonNull TabItem tabItemLogs, @NonNull TabItem tabItemMonitoring, @NonNull TabItem tabItemProfile,
            @NonNull TextView tvCallStatus, @NonNull TextView tvCallerInfo, @NonNull TextView tvLoggedInUserInfo,
            @NonNull TextView tvLogs, @NonNull TextView tvPhoneStatus, @NonNull TextView tvServiceStatus,
            @NonNull TextView tvWebStatus) {
        // Plain assignments with no null checks; the non-null contract is enforced before this
        // point by bind.
        this.rootView = rootView;
        this.badgePhoneStatus = badgePhoneStatus;
        this.badgeWebStatus = badgeWebStatus;
        this.btnClearLogs = btnClearLogs;
        this.btnDiagnostics = btnDiagnostics;
        this.btnDoLogin = btnDoLogin;
        this.btnDoLogout = btnDoLogout;
        this.btnGoToLogin = btnGoToLogin;
        this.btnOpenWeb = btnOpenWeb;
        this.btnOverlayPermission = btnOverlayPermission;
        this.btnSaveServer = btnSaveServer;
        this.btnScanQrForWeb = btnScanQrForWeb;
        this.btnScanQrToLogin = btnScanQrToLogin;
        this.btnToggleService = btnToggleService;
        this.btnXiaomiSettings = btnXiaomiSettings;
        this.cardAuth = cardAuth;
        this.cardAuthNotice = cardAuthNotice;
        this.dotPhoneStatus = dotPhoneStatus;
        this.dotWebStatus = dotWebStatus;
        this.etAuthPassword = etAuthPassword;
        this.etAuthUsername = etAuthUsername;
        this.etServerHost = etServerHost;
        this.layoutLoggedIn = layoutLoggedIn;
        this.layoutLoggedOut = layoutLoggedOut;
        this.layoutMainFeatures = layoutMainFeatures;
        this.layoutTabLogs = layoutTabLogs;
        this.layoutTabMonitoring = layoutTabMonitoring;
        this.layoutTabProfile = layoutTabProfile;
        this.mainTabLayout = mainTabLayout;
        this.scrollLogs = scrollLogs;
        this.tabItemLogs = tabItemLogs;
        this.tabItemMonitoring = tabItemMonitoring;
        this.tabItemProfile = tabItemProfile;
        this.tvCallStatus = tvCallStatus;
        this.tvCallerInfo = tvCallerInfo;
        this.tvLoggedInUserInfo = tvLoggedInUserInfo;
        this.tvLogs = tvLogs;
        this.tvPhoneStatus = tvPhoneStatus;
        this.tvServiceStatus = tvServiceStatus;
        this.tvWebStatus = tvWebStatus;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows
     * for overriding methods; the same stored instance is returned on every call.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut equal to inflate(inflater, null, false): the root receives no layout params from a
     * parent and is attached nowhere, leaving the caller to decide where it goes.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout against an optional parent and optionally adds it there. Setting
     * canAttachToRoot to true requires a non-null root, because root.addView is then called on it
     * directly; with root null that call throws a NullPointerException before bind runs.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean canAttachToRoot) {
        // The attach flag given to LayoutInflater is false even when root is set: the parent is
        // passed only so the inflater can build layout params that fit it. Attaching is done by
        // hand below, so view is always the layout's own root, which bind then casts to
        // LinearLayout.
        View view = inflater.inflate(R.layout.activity_main, root, false);
        if (canAttachToRoot) {
            root.addView(view);
        }
        // bind runs after the view has been added, so if a required child is missing the exception
        // is thrown while the view is already a child of root.
        return bind(view);
    }

    /**
     * Builds a binding over an existing view tree. Each required id is looked up with
     * ViewBindings.findChildViewById in a fixed order, and id is set just before each lookup so
     * that, when a lookup returns null, it still holds the id that failed. Each branch either
     * descends to the next lookup or falls out of all the nested ifs to the error lines at the
     * end; only the innermost branch returns.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.badgePhoneStatus;
        // Example: if the layout lacked btnOpenWeb, the lookups through btnGoToLogin succeed, id
        // becomes R.id.btnOpenWeb, that lookup yields null, no later ids are tried, and control
        // drops to the error lines with id still naming btnOpenWeb.
        LinearLayout badgePhoneStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (badgePhoneStatus != null) {
            // Each later lookup runs only if every earlier one succeeded; with several ids absent,
            // only the first in this order is reported and the others surface one at a time as
            // each is restored.
            id = R.id.badgeWebStatus;
            LinearLayout badgeWebStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (badgeWebStatus != null) {
                id = R.id.btnClearLogs;
                Button btnClearLogs = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btnClearLogs != null) {
                    id = R.id.btnDiagnostics;
                    Button btnDiagnostics = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (btnDiagnostics != null) {
                        id = R.id.btnDoLogin;
                        Button btnDoLogin = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (btnDoLogin != null) {
                            id = R.id.btnDoLogout;
                            Button btnDoLogout = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (btnDoLogout != null) {
                                id = R.id.btnGoToLogin;
                                Button btnGoToLogin = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (btnGoToLogin != null) {
                                    id = R.id.btnOpenWeb;
                                    Button btnOpenWeb = (Button) ViewBindings.findChildViewById(rootView, id);
                                    if (btnOpenWeb != null) {
                                        id = R.id.btnOverlayPermission;
                                        Button btnOverlayPermission = (Button) ViewBindings.findChildViewById(rootView, id);
                                        if (btnOverlayPermission != null) {
                                            id = R.id.btnSaveServer;
                                            Button btnSaveServer = (Button) ViewBindings.findChildViewById(rootView, id);
                                            if (btnSaveServer != null) {
                                                id = R.id.btnScanQrForWeb;
                                                Button btnScanQrForWeb = (Button) ViewBindings.findChildViewById(rootView, id);
                                                if (btnScanQrForWeb != null) {
                                                    id = R.id.btnScanQrToLogin;
                                                    Button btnScanQrToLogin = (Button) ViewBindings.findChildViewById(rootView, id);
                                                    if (btnScanQrToLogin != null) {
                                                        id = R.id.btnToggleService;
                                                        Button btnToggleService = (Button) ViewBindings.findChildViewById(rootView, id);
                                                        if (btnToggleService != null) {
                                                            id = R.id.btnXiaomiSettings;
                                                            Button btnXiaomiSettings = (Button) ViewBindings.findChildViewById(rootView, id);
                                                            if (btnXiaomiSettings != null) {
                                                                id = R.id.cardAuth;
                                                                MaterialCardView cardAuth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                                                if (cardAuth != null) {
                                                                    id = R.id.cardAuthNotice;
                                                                    MaterialCardView cardAuthNotice = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (cardAuthNotice != null) {
                                                                        id = R.id.dotPhoneStatus;
                                                                        // No cast here, matching the plain View field; this
                                                                        // lookup and the one for dotWebStatus are the only
                                                                        // two that cannot end in a ClassCastException.
                                                                        View dotPhoneStatus = ViewBindings.findChildViewById(rootView, id);
                                                                        if (dotPhoneStatus != null) {
                                                                            id = R.id.dotWebStatus;
                                                                            View dotWebStatus = ViewBindings.findChildViewById(rootView, id);
                                                                            if (dotWebStatus != null) {
                                                                                id = R.id.etAuthPassword;
                                                                                TextInputEditText etAuthPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                if (etAuthPassword != null) {
                                                                                    id = R.id.etAuthUsername;
                                                                                    TextInputEditText etAuthUsername = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (etAuthUsername != null) {
                                                                                        id = R.id.etServerHost;
                                                                                        TextInputEditText etServerHost = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (etServerHost != null) {
                                                                                            id = R.id.layoutLoggedIn;
                                                                                            LinearLayout layoutLoggedIn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (layoutLoggedIn != null) {
                                                                                                id = R.id.layoutLoggedOut;
                                                                                                LinearLayout layoutLoggedOut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (layoutLoggedOut != null) {
                                                                                                    id = R.id.layoutMainFeatures;
                                                                                                    LinearLayout layoutMainFeatures = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (layoutMainFeatures != null) {
                                                                                                        id = R.id.layoutTabLogs;
                                                                                                        ScrollView layoutTabLogs = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (layoutTabLogs != null) {
                                                                                                            id = R.id.layoutTabMonitoring;
                                                                                                            ScrollView layoutTabMonitoring = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (layoutTabMonitoring != null) {
                                                                                                                id = R.id.layoutTabProfile;
                                                                                                                ScrollView layoutTabProfile = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (layoutTabProfile != null) {
                                                                                                                    id = R.id.mainTabLayout;
                                                                                                                    TabLayout mainTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (mainTabLayout != null) {
                                                                                                                        id = R.id.scrollLogs;
                                                                                                                        ScrollView scrollLogs = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (scrollLogs != null) {
                                                                                                                            id = R.id.tabItemLogs;
                                                                                                                            TabItem tabItemLogs = (TabItem) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tabItemLogs != null) {
                                                                                                                                id = R.id.tabItemMonitoring;
                                                                                                                                TabItem tabItemMonitoring = (TabItem) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tabItemMonitoring != null) {
                                                                                                                                    id = R.id.tabItemProfile;
                                                                                                                                    TabItem tabItemProfile = (TabItem) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tabItemProfile != null) {
                                                                                                                                        id = R.id.tvCallStatus;
                                                                                                                                        TextView tvCallStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tvCallStatus != null) {
                                                                                                                                            id = R.id.tvCallerInfo;
                                                                                                                                            TextView tvCallerInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvCallerInfo != null) {
                                                                                                                                                id = R.id.tvLoggedInUserInfo;
                                                                                                                                                TextView tvLoggedInUserInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvLoggedInUserInfo != null) {
                                                                                                                                                    id = R.id.tvLogs;
                                                                                                                                                    TextView tvLogs = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvLogs != null) {
                                                                                                                                                        id = R.id.tvPhoneStatus;
                                                                                                                                                        TextView tvPhoneStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tvPhoneStatus != null) {
                                                                                                                                                            id = R.id.tvServiceStatus;
                                                                                                                                                            TextView tvServiceStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvServiceStatus != null) {
                                                                                                                                                                id = R.id.tvWebStatus;
                                                                                                                                                                TextView tvWebStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (tvWebStatus != null) {
                                                                                                                                                                    // Reached only when all thirty-nine child lookups
                                                                                                                                                                    // have succeeded. The root itself is cast to
                                                                                                                                                                    // LinearLayout only at this point, so a root of
                                                                                                                                                                    // another class is detected after every child has
                                                                                                                                                                    // been found, as a ClassCastException.
                                                                                                                                                                    return new ActivityMainBinding((LinearLayout) rootView, badgePhoneStatus,
                                                                                                                                                                            badgeWebStatus, btnClearLogs, btnDiagnostics, btnDoLogin,
                                                                                                                                                                            btnDoLogout, btnGoToLogin, btnOpenWeb, btnOverlayPermission,
                                                                                                                                                                            btnSaveServer, btnScanQrForWeb, btnScanQrToLogin,
                                                                                                                                                                            btnToggleService, btnXiaomiSettings, cardAuth,
                                                                                                                                                                            cardAuthNotice, dotPhoneStatus, dotWebStatus,
                                                                                                                                                                            etAuthPassword, etAuthUsername, etServerHost,
                                                                                                                                                                            layoutLoggedIn, layoutLoggedOut, layoutMainFeatures,
                                                                                                                                                                            layoutTabLogs, layoutTabMonitoring, layoutTabProfile,
                                                                                                                                                                            mainTabLayout, scrollLogs, tabItemLogs,
                                                                                                                                                                            tabItemMonitoring, tabItemProfile, tvCallStatus,
                                                                                                                                                                            tvCallerInfo, tvLoggedInUserInfo, tvLogs,
                                                                                                                                                                            tvPhoneStatus, tvServiceStatus, tvWebStatus);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; getResourceName turns the integer id into its
        // full name in package:type/entry form, so in the example traced above the name ends in
        // id/btnOpenWeb.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled with a NullPointerException whose message carries the
        // resolved resource name rather than the raw integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

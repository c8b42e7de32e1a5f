/*
 * Loads one project's layout page into a WebView, using the project id that newInstance put in the
 * fragment arguments.
 */
package com.dalvatec.tmrsales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.utils.CaptureWebView;
import com.dalvatec.tmrsales.utils.ConstantsFile;

/**
 * Shows one project's layout page from the server.
 */
public class SiteLayoutFragment extends Fragment {

    /**
     * Keeping the id in the arguments lets it survive when the system recreates the fragment.
     */
    public static SiteLayoutFragment newInstance(String projectId) {
        SiteLayoutFragment fragment = new SiteLayoutFragment();
        Bundle args = new Bundle();
        args.putString("project_id", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_site_layout, container, false);
        HomeActivity.setToolbartitle(getActivity(), getString(R.string.site_layout));

        CaptureWebView webView = view.findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The id is appended unencoded, so id 12 gives the page URL plus ?project_id=12.
        // requireArguments throws if the fragment lacks arguments.
        webView.loadUrl(ConstantsFile.project_layout_page + "?project_id=" + requireArguments().getString("project_id"));
        return view;
    }
}

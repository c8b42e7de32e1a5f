/*
 * Builds a home screen with a horizontal strip of project icons above a web view that shows an
 * intro page. The icon list and the projects JSON array are both filled by showProjectsCarasol
 * from the project list saved through PrefManager. It runs when the view is created and again
 * whenever a local broadcast announces that projects were loaded. The adapter shares the
 * fragment's icon list, and tapping an icon looks up the project at the same position in the
 * stored array and opens HomeActivity with that project's id. The web view first shows inline text
 * and then loads a remote page, with a progress bar tracking each page load.
 */
package com.dalvatec.tmrsales;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.utils.ConstantsFile;
import com.dalvatec.tmrsales.utils.NetworkConnectivity;
import com.dalvatec.tmrsales.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    private CarouselAdapter carouselAdapter;
    private List<String> iconsList;
    /**
     * Taken from the inflated view and used for the broadcast manager, preferences, connectivity
     * checks and the intents started on a tap.
     */
    private Context context;
    /**
     * Stays null until a non-empty saved list has been parsed; icon taps index into it by adapter
     * position.
     */
    private JSONArray projectsArray;
    private ProgressBar progressBar;

    /**
     * Runs only while registered, which is between onCreateView and onDestroyView.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showProjectsCarasol();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_ex, container, false);
        context = view.getContext();
        HomeActivity.setToolbartitle(getActivity(),getString(R.string.app_name));

        // Each PROJECTS_LOADED_BROADCAST_ACTION broadcast re-reads the saved projects and shows their icons.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,new IntentFilter(ConstantsFile.PROJECTS_LOADED_BROADCAST_ACTION));

        initViews(view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // registered again by the next onCreateView
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }


    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // setPadding takes raw pixels, so this is 16 pixels at each end rather than a
        // density-scaled amount.
        recyclerView.setPadding(16, 0, 16, 0); // Add padding to both ends

        iconsList = new ArrayList<>();
        // The list is filled before the adapter exists; the adapter below keeps this same list
        // object rather than a copy, so a refill is told to it with notifyDataSetChanged.
        showProjectsCarasol();

        progressBar=view.findViewById(R.id.introProgressBar);
        WebView webView = view.findViewById(R.id.intro_view);
        webView.setWebViewClient(new WebViewClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);

        // Overwritten a few lines below by the connectivity check before the remote page is
        // requested.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        String content="<html><body><p class=\"text-start\">Northwind Estates is a values-driven real estate company led by a visionary managing\n                    director with over two decades of industry expertise. We specialize in transforming land parcels\n                    into premium lifestyle destinations with clear titles, HMDA/DTCP approvals, and TS-RERA registration\n                    for residential open plots.</p>\n" +
                "                <p class=\"text-start\">Our focus is on plots in developing suburbs, bringing urban convenience closer to\n                    your home. With a commitment to quality and customer satisfaction, we continue to build our brand,\n                    brick by brick, with a growing family of happy customers.</p></body></html>";
        // Shows the inline text at once; the loadUrl call further down replaces it with the remote
        // page.
        webView.loadData(content, "text/html", "UTF-8");

        // Online, LOAD_DEFAULT lets normal HTTP cache rules decide; offline, cached copies are
        // used even when expired, with the network only as a fallback.
        if(NetworkConnectivity.isInternetConnected(context,false)) {
            System.out.println("Has internet...");
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        else {
            System.out.println("No internet, loading from cache...");
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Replaces the plain client set earlier; the progress bar is visible from the start to the
        // finish of each page, the inline data page included.
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         progressBar.setVisibility(View.VISIBLE);
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         progressBar.setVisibility(View.GONE);
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                         // The page is swapped for the home_page_text resource
                                         // only when offline; online errors leave the current page
                                         // as it is.
                                         if(!NetworkConnectivity.isInternetConnected(context,false)) {
                                             String tmr_home_content=context.getString(R.string.home_page_text);
                                             webView.loadData(tmr_home_content,"text/html","UTF-8");
                                         }
                                         super.onReceivedError(view, request, error);
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                         // Returning false keeps link navigation inside this web
                                         // view instead of handing it to another app.
                                         return false;
                                     }
                                 }
        );

        webView.loadUrl("https://www.northwind-estates.example/sales/app_intro_page.php");

        // The adapter is created after the list has been filled, so the first layout already shows
        // the saved icons.
        carouselAdapter = new CarouselAdapter(iconsList);
        recyclerView.setAdapter(carouselAdapter);
    }


    private class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> {

        /**
         * This is the fragment's iconsList itself, so a refill by showProjectsCarasol changes what
         * this adapter reads.
         */
        private List<String> images;

        public CarouselAdapter(List<String> imageUrls) {
            this.images = imageUrls;
        }

        @NonNull
        @Override
        public CarouselAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carousel_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CarouselAdapter.ViewHolder holder, int position) {
            // The current adapter position is read instead of the bound position, and each image
            // is resized to 175 by 108 pixels before it is shown.
            Picasso.get().load(images.get(holder.getAdapterPosition())).resize(175,108).into(holder.carouselImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Adapter position doubles as an index into projectsArray: iconsList is
                        // refilled from that same array in the same order.
                        String project_id=projectsArray.getJSONObject(holder.getAdapterPosition()).getString("id");
                        Intent i = new Intent(context, HomeActivity.class);
                        i.putExtra("project_id",project_id);
                        i.putExtra("From","projects");
                        System.out.println("Opening project id:"+project_id);
                        // NEW_TASK is added because the intent is started through the context
                        // taken from the view.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (JSONException e) {
                        // A project without an id turns into an unchecked exception thrown from
                        // the click handler.
                        throw new RuntimeException(e);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so after a refill and a notification the strip
            // shows the new number of icons.
            return images.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView carouselImage;

            public ViewHolder(View itemView) {
                super(itemView);
                carouselImage = itemView.findViewById(R.id.carouselImage);
            }
        }
    }

    /**
     * Reads the saved JSON and, if it is not empty, rebuilds projectsArray and iconsList in the
     * same order. For example,
     * {"projects":[{"id":"7","project_icon_path":"a.png"},{"id":"9","project_icon_path":"b.png"}]}
     * yields icons ["a.png","b.png"], and tapping position 1 opens project "9". An empty saved
     * string changes nothing, so the previous icons and array remain.
     */
    public void showProjectsCarasol()
    {
        PrefManager prefManager=new PrefManager(context);
        String projects_list=prefManager.getProjectsList();
        if(!projects_list.isEmpty())
        {
            try {
                JSONObject projects_object=new JSONObject(projects_list);
                projectsArray =projects_object.getJSONArray("projects");
                // The list is cleared before refilling, so repeated broadcasts do not add the same
                // icons twice.
                iconsList.clear();
                for(int i=0;i<projectsArray.length();i++)
                {
                    String icon_path=projectsArray.getJSONObject(i).getString("project_icon_path");
                    iconsList.add(icon_path);
                }
                if (carouselAdapter != null) {
                    carouselAdapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                // A parse failure is rethrown unchecked; by then the list may already be cleared
                // or only partly refilled.
                throw new RuntimeException(e);
            }
        }
    }

}

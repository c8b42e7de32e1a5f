/*
 * Lists projects from the JSON text PrefManager keeps. getProjects parses that object's "projects"
 * array into ProjectsModelList items once, in onCreateView. ProjectsAdapter then binds each item's
 * title, location, plot counts and icon to a row. The text is read only when the view is created,
 * so later changes show only after the view is recreated.
 */
package com.dalvatec.tmrsales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.model.ProjectsModelList;
import com.dalvatec.tmrsales.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the saved projects, one row each.
 */
public class Projects extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projects, container, false);
        // The toolbar is titled through HomeActivity, so this fragment must be shown in an
        // activity whose layout has toolbar_title.
        HomeActivity.setToolbartitle(getActivity(), getString(R.string.projects));

        RecyclerView recyclerView = view.findViewById(R.id.projects_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new ProjectsAdapter(getProjects()));
        return view;
    }

    /**
     * Returns an empty list when nothing is stored. Every field is read with getString, so a
     * project missing any key throws JSONException and ends parsing. Projects before it are kept,
     * and it and the later ones are dropped: for five projects where the third lacks location, two
     * are shown. Unparsable text likewise yields what was added so far.
     */
    private List<ProjectsModelList> getProjects() {
        List<ProjectsModelList> projects = new ArrayList<>();
        String projectsList = new PrefManager(requireContext()).getProjectsList();
        if (projectsList.isEmpty()) {
            return projects;
        }
        try {
            // The stored text must be an object with a projects array, not a bare array.
            JSONArray projectsArray = new JSONObject(projectsList).getJSONArray("projects");
            for (int i = 0; i < projectsArray.length(); i++) {
                JSONObject project = projectsArray.getJSONObject(i);
                ProjectsModelList model = new ProjectsModelList();
                model.setId(project.getString("id"));
                model.setProjectTitle(project.getString("project_title"));
                model.setLocation(project.getString("location"));
                model.setTotalPlots(project.getString("total_plots"));
                model.setAvailablePlots(project.getString("available_plots"));
                model.setSold_plots(project.getString("sold_plots"));
                model.setLayout_area(project.getString("layout_area"));
                model.setProject_icon(project.getString("project_icon_path"));
                projects.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return projects;
    }

    /**
     * Static because it uses only the list it is given; it keeps that list itself, not a copy.
     */
    private static class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ViewHolder> {

        private final List<ProjectsModelList> projects;

        ProjectsAdapter(List<ProjectsModelList> projects) {
            this.projects = projects;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.project_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ProjectsModelList project = projects.get(position);
            holder.title.setText(project.getProjectTitle());
            holder.location.setText(project.getLocation());
            // The labels are fixed English text, with the stored strings appended as they are.
            holder.totalPlots.setText("Total plots: " + project.getTotalPlots());
            holder.availablePlots.setText("Available plots: " + project.getAvailablePlots());
            // Picasso fetches the image from getProjectLogo asynchronously and puts it into this
            // row's icon view.
            Picasso.get().load(project.getProjectLogo()).into(holder.icon);
        }

        @Override
        public int getItemCount() {
            return projects.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title, location, totalPlots, availablePlots;
            final ImageView icon;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_project_title);
                location = itemView.findViewById(R.id.tv_location);
                totalPlots = itemView.findViewById(R.id.tv_total_plots);
                availablePlots = itemView.findViewById(R.id.tv_available_plots);
                icon = itemView.findViewById(R.id.iv_project_icon);
            }
        }
    }
}

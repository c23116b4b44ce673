/*
 * Shows the slide-out menu list and passes its events to a MenuPresenter, which fills the list
 * through setMenuListAdapter and decides tab positions. The host activity must implement
 * OnMenuListener. onAttach stores it, and item selections and tab changes go out through it. The
 * presenter and the list exist only after onActivityCreated runs init, so onMenuOpened,
 * onClickManually, getTabMenu and result forwarding depend on that having happened. A user tap
 * goes through onItemClick, which informs both the presenter and the activity, while
 * onClickManually informs only the presenter.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.presenter.MenuPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IMenuPresenter;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.MenuView;

/**
 * This class show the Slider Menu screen
 */
public class MenuFragment extends IFragment implements AdapterView.OnItemClickListener,
        MenuView {

    /**
     * Kept from onCreateView so init can look up child views after the activity exists.
     */
    private View rootView;

    private ListView lvMenuList;

    private IMenuPresenter menuPresenter;

    /**
     * The host activity, set in onAttach and used to report selections and tab positions.
     */
    private OnMenuListener menuListener;

    /**
     * Left empty because menu rows are handled through onItemClick instead.
     */
    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Interface class for Menu Fragment parent Activity
     */
    public interface OnMenuListener {

        /**
         * will called when menu item is clicked
         *
         * @param description screen description
         */
        void onMenuItemSelected(ScreenTypeUrl description);

        /**
         * Set Tab position
         *
         * @param tabPos the tab position number
         */
        void onSetTabPos(int tabPos);
    }

    /**
     * will be called when menu item slide is started
     */
    public void onMenuOpened() {

        // Only valid after onActivityCreated, since the presenter is created in init.
        menuPresenter.onMenuOpened();
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // Casting here makes a host without OnMenuListener fail at attach time with a clear
            // message, rather than later at the first menu click.
            menuListener = (OnMenuListener) activity;

        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_menu, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init runs here because it reads getArguments and creates the presenter, which may call
        // back into the views found by findViewById.
        init();
    }

    /**
     * The initialization
     */
    private void init() {

        lvMenuList = (ListView) rootView.findViewById(R.id.menu_list);
        lvMenuList.setOnItemClickListener(this);

        // The presenter gets this fragment as its MenuView, then receives the arguments to build
        // the menu.
        menuPresenter = new MenuPresenter(this);
        menuPresenter.onCreateMenu(getArguments());
    }

    /**
     * sets the adapter for list view
     */
    public void setMenuListAdapter(CommonAdapter<MenuDTO> commonAdapter) {
        lvMenuList.setAdapter(commonAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row view's tag carries the ScreenTypeUrl for the entry. A row with no tag yields
        // null, and that null is passed to both receivers below.
        ScreenTypeUrl description = (ScreenTypeUrl) view.getTag();

        // The presenter is told first, then the host activity gets the same description.
        menuPresenter.onClickMenuItem(position, description);
        menuListener.onMenuItemSelected(description);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from screens started by this fragment are passed on unchanged to the presenter.
        menuPresenter.onGetResults(requestCode, resultCode, data);
    }

    /**
     * when a menu item is clicked from code instead of by the user
     */
    public void onClickManually(int position, ScreenTypeUrl description) {

        menuPresenter.onClickMenuItem(position, description);
    }

    @Override
    public IFragment getCurrentFragment(int container) {
        // Returns whatever fragment currently occupies the given container id. The result is null
        // if the container is empty, and the cast throws if that fragment is not an IFragment.
        return (IFragment) getActivity().getSupportFragmentManager().findFragmentById(container);
    }

    @Override
    public void setTabPos(int tabPos) {
        // Relays the presenter's chosen tab to the host activity.
        menuListener.onSetTabPos(tabPos);
    }

    /**
     * gets the displayed tab menus
     */
    public void getTabMenu() {
        // Asks the presenter to work out the displayed tab menus.
        menuPresenter.onTabMenu();
    }
}

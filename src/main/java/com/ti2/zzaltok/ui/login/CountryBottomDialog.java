/*
 * Shows a bottom sheet listing countries with divider rows between groups and lets the user pick
 * one. The list given to the constructor feeds an inner adapter that inflates one of two row
 * layouts depending on isDivide. Tapping a country row or its checkbox clears the previous
 * selection, marks the tapped entry, redraws all rows and reports it through the listener set by
 * setListener. Selection lives in the CountryObject items themselves, so the caller's list
 * reflects it.
 */
package com.ti2.zzaltok.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.CountryObject;

import java.util.List;

public class CountryBottomDialog extends BottomSheetDialogFragment {
    public static final String TAG = CountryBottomDialog.class.getSimpleName();

    private Context mContext;
    private List<CountryObject> countryList;
    private RecyclerView rv_list;

    private OnClickListener mListener;

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder builds any type other than
     * COUNTRY_LIST as a divider row.
     */
    private int COUNTRY_LIST = 1;
    private int SECTION_DIVIDE = 2;


    public CountryListAdapter adapter;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onChangeCountry(CountryObject value);
    }

    public CountryBottomDialog() {
        // Required so the system can re-create the fragment; the re-created list is empty.
    }

    /**
     * Context and list are stored only here, so the adapter gets them only when the dialog is
     * built through this constructor.
     */
    public CountryBottomDialog(Context context, List<CountryObject> args){
        mContext = context;
        countryList = args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.popup_country_list, container, false);

        Log.d(TAG, "onCreateView");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        rv_list = contentView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(mLayoutManager);
        adapter = new CountryListAdapter(mContext, countryList);
        rv_list.setAdapter(adapter);

        return contentView;
    }

    public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CountryObject> CountryList;
        private Context mContext;

        public CountryListAdapter(Context context, List<CountryObject> countryList){
            CountryList = countryList;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so getItemViewType and onBindViewHolder are never
            // called on it.
            return  CountryList != null ? CountryList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            if(CountryList.get(position).isDivide()){
                return SECTION_DIVIDE;
            }else{
                return COUNTRY_LIST;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            CountryObject country = CountryList.get(position);
            android.util.Log.d(TAG, "onBindViewHolder : " + country);

            // Divider rows bind nothing; only country rows get text, checkbox state and click
            // handlers.
            if(holder instanceof OriginalViewHolder){
                ((OriginalViewHolder) holder).tvCountryListNumber.setText("+" + country.getCountryCode());
                ((OriginalViewHolder) holder).tvCountryListName.setText(country.getCountryRealName());

                // The checkbox is set both ways on every bind because holders are recycled and
                // would otherwise keep another row's state.
                if(country.isSelectCheck()){
                    ((OriginalViewHolder) holder).rbMyCountrySelect.setChecked(true);
                }else{
                    ((OriginalViewHolder) holder).rbMyCountrySelect.setChecked(false);
                }

                ((OriginalViewHolder) holder).clParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the first selected entry of the dialog's countryList; the break
                        // assumes at most one entry is selected at a time.
                        for (CountryObject item : countryList ) {
                            if(item.isSelectCheck()){
                                item.setSelectCheck(false);
                                break;
                            }
                        }

                        country.setSelectCheck(true);
                        // A full refresh repaints both the previously selected row and the new
                        // one.
                        notifyDataSetChanged();

                        // setListener must have been called before any tap, since the listener is
                        // invoked without a null check.
                        mListener.onChangeCountry(country);
                    }
                });


                ((OriginalViewHolder) holder).rbMyCountrySelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Repeats the row handler so a checkbox tap selects the same way; the box
                        // may toggle itself on click, and the rebind then resets it from
                        // isSelectCheck.
                        for (CountryObject item : countryList) {
                            if(item.isSelectCheck()){
                                item.setSelectCheck(false);
                                break;
                            }
                        }

                        country.setSelectCheck(true);
                        notifyDataSetChanged();

                        mListener.onChangeCountry(country);
                    }
                });

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            if(viewType == COUNTRY_LIST ){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_country_list, parent, false);
                holder = new OriginalViewHolder(view);

            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
                holder = new SectionViewHolder(view);
            }

            return holder;
        }

        public class OriginalViewHolder extends RecyclerView.ViewHolder{
            public TextView tvCountryListNumber,tvCountryListName;
            public ConstraintLayout clParentView;
            public CheckBox rbMyCountrySelect;

            public OriginalViewHolder(View itemView) {
                super(itemView);
                clParentView       = itemView.findViewById(R.id.cl_parent_view);
                tvCountryListNumber   = itemView.findViewById(R.id.tv_country_list_number);
                tvCountryListName = itemView.findViewById(R.id.tv_country_list_name);
                rbMyCountrySelect = itemView.findViewById(R.id.rb_my_country_select);
            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder{
            public SectionViewHolder(@NonNull View itemView) {
                super(itemView);
                // Nothing to do with view attachment


            }
        }


        /**
         * Swaps only the adapter's list without notifying; the caller must trigger a refresh, and
         * the click handlers still scan the dialog's countryList.
         */
        public void setData(List<CountryObject> args){
            CountryList = args;
        }

    }

}

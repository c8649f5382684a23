/*
 * Lists traffic signs as rows, each with a running number, a sign image and a name. The names come
 * from one language array chosen when the adapter is built. That choice follows the static
 * QuestionRTOBank_Activity.strLang, so changing it later affects only adapters made afterwards.
 */
package rto.vehicle.detail.alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.QuestionRTOBank_Activity;
import rto.vehicle.detail.allconst.Common_Utils;

public class TrafficSignsAdapter extends BaseAdapter {
    public final Context mContext;
    public final String[] langArr;
    public int[] signImageIds;

    public TrafficSignsAdapter(Context context, int[] imageIds) {
        mContext = context;
        signImageIds = imageIds;

        // Any value other than english, gujarati or hindi, compared ignoring case, selects the
        // Marathi names.
        if (QuestionRTOBank_Activity.strLang.equalsIgnoreCase("english")) {
            langArr = Common_Utils.english_arr;
        } else if (QuestionRTOBank_Activity.strLang.equalsIgnoreCase("gujarati")) {
            langArr = Common_Utils.gujarati_arr;
        } else if (QuestionRTOBank_Activity.strLang.equalsIgnoreCase("hindi")) {
            langArr = Common_Utils.hindi_arr;
        } else {
            langArr = Common_Utils.marathi_arr;
        }
    }

    public int getCount() {
        return signImageIds.length;
    }

    public Object getItem(int position) {
        return signImageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is, and only its three views are reset below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.traffic_sign_item, parent,false);
        }
        // Names and images share the same index, so langArr needs at least as many entries as
        // signImageIds.
        String name = langArr[position];

        ((TextView)view.findViewById(R.id.name)).setText(name);
        ((ImageView)view.findViewById(R.id.sign)).setImageResource(signImageIds[position]);
        ((TextView)view.findViewById(R.id.count)).setText(String.valueOf(position+1));

        return view;
    }
}

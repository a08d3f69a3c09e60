/*
 * Shows LNDevice entries as rows with a name, a share label and an icon whose look follows online
 * state. The three icon drawables are loaded once in the constructor and reused by every row. Each
 * row wraps them in its own StateListDrawable, so the pressed image appears while the icon is
 * pressed. A null list is replaced by an empty one, so getCount returns 0 instead of failing.
 */
package com.velnorio.rinnai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.beans.LNDevice;

import java.util.ArrayList;
import java.util.List;

public class LNDevListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LNDevice> devices;
    private Drawable online;
    private Drawable Press;
    private Drawable disonline;

    public LNDevListAdapter(Context context, List<LNDevice> list) {
        mContext = context;
        if(null == list){
            devices = new ArrayList<>();
        }else{
            devices = list;
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // API 21 and above use the getDrawable overload that takes a theme, and null resolves the
        // drawable without one. Older releases only have the one-argument form.
        if(Build.VERSION.SDK_INT > 20){
            online = mContext.getResources().getDrawable(R.mipmap.deviceimg,null);
            Press = mContext.getResources().getDrawable(R.mipmap.devimage_press,null);
            disonline = mContext.getResources().getDrawable(R.mipmap.deviceimg_gray,null);
        }else{
            online = mContext.getResources().getDrawable(R.mipmap.deviceimg);
            Press = mContext.getResources().getDrawable(R.mipmap.devimage_press);
            disonline = mContext.getResources().getDrawable(R.mipmap.deviceimg_gray);
        }


    }

    @Override
    public int getCount() {
        return devices.size();
    }


    @Override
    public LNDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = mInflater
                    .inflate(R.layout.devlistlayout, null);
        }
        View mask = convertView.findViewById(R.id.mask);
        ImageView img = (ImageView)convertView.findViewById(R.id.DevImg);
        TextView tv = (TextView)convertView.findViewById(R.id.DevName);
        TextView sharetv = (TextView)convertView.findViewById(R.id.ShareTv);
        // Only the first row gets the mask overlay.
        mask.setVisibility(position==0?View.VISIBLE:View.GONE);
        // Type 2 shows the share label; any other type hides it.
        sharetv.setVisibility(getItem(position).getType()==2?View.VISIBLE:View.GONE);
        // Online means getOnline() equals 1; any other value, such as 0, gives the gray text and
        // the gray icon.
        tv.setTextColor(Color.parseColor(getItem(position).getOnline()==1?"#10C4BB":"#9E9F9F"));
        tv.setText(getItem(position).getName());
        // The online or gray icon serves as both the enabled and the focused image; only the
        // pressed image is the same for both states.
        img.setImageDrawable(addStateDrawable(mContext,getItem(position).getOnline() == 1 ? online : disonline,Press,getItem(position).getOnline() == 1 ? online : disonline));
        return convertView;
    }


    /**
     * StateListDrawable uses the first entry whose states all match the view, so order matters.
     * Example: an enabled, pressed, unfocused view skips the first entry and matches the second,
     * showing click. An enabled, pressed and focused view matches the first and shows focus. The
     * empty set comes last and catches every remaining state.
     */
    private StateListDrawable addStateDrawable(Context context, Drawable enabled, Drawable click, Drawable focus) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                focus);
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                click);
        drawable.addState(new int[]{android.R.attr.state_focused},
                focus);
        drawable.addState(new int[]{android.R.attr.state_pressed},
                click);
        drawable.addState(new int[]{android.R.attr.state_enabled},
                enabled);
        drawable.addState(new int[]{},
                enabled);
        return drawable;
    }


}

/*
 * Binds a list of Gateway objects to rows showing name, device id, gateway and boiler online
 * icons, and a round avatar. The avatar comes from a jpg under a per-device folder in external
 * storage. When there is no such file, or its name differs from the server's image name, the row
 * asks the owning GatewayListActivity to fetch the image through getTitleImage(position). The
 * adapter reads the caller's list directly, so changes to it show only after notifyDataSetChanged.
 */
package com.velnorio.rinnai.widget;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.model.Gateway;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.GatewayListActivity;
import com.velnorio.rinnai.util.FileUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class GatewaysAdapter extends BaseAdapter {
    private GatewayListActivity context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; positions in getView and getTitleImage index this same list.
     */
    List<Gateway> gateways;

    public GatewaysAdapter(GatewayListActivity context, List<Gateway> gateways) {
        this.context = context;
        this.gateways = gateways;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gateways.size();
    }

    @Override
    public Object getItem(int position) {
        return gateways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. Every view in the row is rebound below in both branches,
            // so a recycled row carries nothing over from its previous position.
            convertView = inflater.inflate(R.layout.list_item_device, null);
        }

        CircleImageView civDevice = (CircleImageView) convertView.findViewById(R.id.civDevice);
        TextView textViewDeviceName = (TextView) convertView.findViewById(R.id.textViewDeviceName);
        TextView textViewDeviceId = (TextView) convertView.findViewById(R.id.textViewDeviceId);
        ImageView imageViewBoilerExist = (ImageView) convertView.findViewById(R.id.imageViewBoilerExist);
        ImageView imageViewEnterDevice = (ImageView) convertView.findViewById(R.id.imageViewEnterDevice);

        textViewDeviceId.setText(gateways.get(position).getDeviceId());
        textViewDeviceName.setText(gateways.get(position).getName());
        if (gateways.get(position).isOnline()) {
            imageViewEnterDevice.setImageResource(R.drawable.online);
        } else {
            imageViewEnterDevice.setImageResource(R.drawable.offline);
        }
        if (gateways.get(position).getBoiler().isOnline()) {
            imageViewBoilerExist.setImageResource(R.drawable.boiler_online);
        } else {
            imageViewBoilerExist.setImageResource(R.drawable.boiler_offline);
        }

        //本地是否已下载图片，若有，直接显示
        if (getLocalGatewayImageFile(position) != null) {
            try {
                civDevice.setImageURI(Uri.parse(getLocalGatewayImageFile(position).getPath()));
                //本地图片和服务器的不一致，更新本地
                if (!gateways.get(position).getServerImageName().equals("null") && gateways.get(position).getLocalImageName() != null && !gateways.get(position).getLocalImageName().equals(gateways.get(position).getServerImageName())) {
                    Log.d("download", "serverImage");
                    context.getTitleImage(position);
                }
            } catch (NullPointerException e) {
                context.getTitleImage(position);
            }
        } else {
            //无本地图片，设置默认图片，并检查服务器图片是否有效
            civDevice.setImageResource(R.drawable.devicelist);
            // Only a real server name triggers a fetch; otherwise the default picture stays.
            if (!gateways.get(position).getServerImageName().equals("null")) {
                Log.d("download", "serverImage");
                context.getTitleImage(position);
            }
        }
        return convertView;
    }

    /**
     * 判断当前id下的网关是否有本地图片存储
     */
    private File getLocalGatewayImageFile(int position) {
        // The path is the external storage root plus a fixed directory and the gateway's device
        // id. FileUtil.getLatestFile chooses a jpg there, and a result that does not exist is
        // reported as null.
        File targetFile = FileUtil.getLatestFile(Environment.getExternalStorageDirectory() + "/Cloudwarm/" + gateways.get(position).getDeviceId(), "jpg");
        if (targetFile != null && targetFile.exists()) {
            return targetFile;
        }
        return null;
    }
}

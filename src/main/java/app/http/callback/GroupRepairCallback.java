/*
 * Finishes a group repair request. For each device id listed under repairSucDids, it sets that
 * device's status in the group to 1 through GroupDataManager, then reports to the caller.
 */
package app.http.callback;

import app.home.data.GroupDataManager;
import app.net.http.LegacyApiCallback;
import app.parse.JsonParser;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupRepairCallback extends LegacyApiCallback {
   final HttpManager manager;
   final int groupId;
   final ResultCallBack callback;

   GroupRepairCallback(final HttpManager manager, final int groupId, final ResultCallBack callback) {
      this.manager = manager;
      this.groupId = groupId;
      this.callback = callback;
   }


   @Override
   public void onComplete(Throwable error, String data, String message) {
      if (error == null) {
         // On success, data is the JSON payload. A parse failure is caught and printed, devices
         // marked before it stay marked, and success is still reported.
         final JSONObject jsonObject = JsonParser.parseObject(data);

         try {
            final JSONArray jsonArray = jsonObject.getJSONArray("repairSucDids");

            for(int i = 0; i < jsonArray.length(); ++i) {
               final int deviceId = jsonArray.getInt(i);
               GroupDataManager.getInstance().setDeviceStatusInGroup(this.groupId, deviceId, 1);
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         this.callback.onSuccess(null);
      } else if (data.equals("10178")) {
         // Partial repair: the message carries the devices that were repaired anyway
         try {
            // Here data holds the error code and message holds JSON, so the repaired ids are read
            // from message before the fixed failure text is reported.
            final JSONArray jsonArray = JsonParser.parseObject(message).getJSONArray("repairSucDids");

            for(int i = 0; i < jsonArray.length(); ++i) {
               final int deviceId = jsonArray.getInt(i);
               GroupDataManager.getInstance().setDeviceStatusInGroup(this.groupId, deviceId, 1);
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         this.callback.onError(data, "\u4fee\u590d\u7fa4\u7ec4\u5931\u8d25");
      } else {
         this.callback.onError(data, message);
      }

   }
}

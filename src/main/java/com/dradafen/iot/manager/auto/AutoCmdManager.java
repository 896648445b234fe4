/*
 * Looks up a device's automation commands from its manifest, where type 0 selects condition
 * commands and type 1 selects execute commands. Every lookup goes through getCmdList, which finds
 * the manifest by device id through AppHelper. An unknown device gives an empty list, and any
 * other type gives null. The other methods pull out command ids, find a model by id or by
 * position, and turn a model's cmdHint into localized text through the application context.
 */
package com.dradafen.iot.manager.auto;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.List;

public class AutoCmdManager {
    public static final String FEDGE = "fedge";
    public static final String REDGE = "redge";
    public static final String BEDGE = "bedge";

    public static final  String ON = "1";
    public static final  String OFF = "0";
    public static final  String SWITCH = "2";

    public static final String ON_ALL = "1111000011110000";
    public static final String OFF_ALL = "1111000000000000";

    private volatile static AutoCmdManager instance;

    private AutoCmdManager() {
    }

    public static AutoCmdManager getInstance(){
        if (instance == null){
            synchronized (AutoCmdManager.class){
                if (instance == null){
                    instance = new AutoCmdManager();
                }
            }
        }
        return instance;
    }

    public List<CmdConditionModel> getConditionList(String did){
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(did);
        // A missing manifest gives a new empty list instead of null, so callers can iterate over
        // the result directly.
        if (deviceManifest == null){
            return new ArrayList<>();
        }
        return deviceManifest.getCmdConditionModels();
    }

    public List<CmdExecuteModel> getExecuteList(String did){
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(did);
        if (deviceManifest == null){
            return new ArrayList<>();
        }
        return deviceManifest.getCmdExecuteModels();
    }

    // type: 0 = 条件, 1 = 执行
    public List<? extends BaseCmdModel> getCmdList(String did,int type){
        if (type == 0){
            return getConditionList(did);
        }else if (type == 1){
            return getExecuteList(did);
        }
        // Callers such as getCmdIdList, getCmdMode and getCmdModeForIndex check for this null
        // before iterating.
        return null;
    }

    public List<String> getCmdIdList(int type,String did){
        List<String> ids = new ArrayList<>();
        List<? extends BaseCmdModel> cmdList = getCmdList(did, type);
        if (cmdList!=null){
            for (BaseCmdModel cmdModel:cmdList){
                ids.add(cmdModel.getCmdId());
            }
        }
        return ids;
    }

    public BaseCmdModel getCmdMode(String did, int type, String cmdId){
        // A null or empty id returns null before any manifest is loaded.
        if (TextUtils.isEmpty(cmdId)){
            return null;
        }
        List<? extends BaseCmdModel> cmdList = getCmdList(did, type);
        if (cmdList!=null){
            for (BaseCmdModel cmdModel:cmdList){
                // Matches when the given cmdId contains the model's id as a substring, and the
                // first such model in list order wins; for example, cmdId "ab" matches a model
                // whose id is "b".
                if (cmdId.contains(cmdModel.getCmdId())){
                    return cmdModel;
                }
            }
        }
        return null;
    }

    public BaseCmdModel getCmdModeForIndex(String did, int type, int index){
        List<? extends BaseCmdModel> cmdList = getCmdList(did, type);
        // Returns null when index is at or past the list size; for example, index 3 on a
        // three-item list.
        if (cmdList !=null && cmdList.size()>index){
            return cmdList.get(index);
        }
        return null;
    }

    public String getCmdIdForIndex(int type,String did,int index){
        BaseCmdModel cmdModeForIndex = getCmdModeForIndex(did, type, index);
        if (cmdModeForIndex!=null){
            return cmdModeForIndex.getCmdId();
        }
        // Gives an empty string instead of null when no model exists at that index.
        return "";
    }

    public String getCmdString(String did, int type, String cmdId){
        BaseCmdModel cmdModel = getCmdMode(did, type, cmdId);
        if (cmdModel != null){
            // cmdHint is used as a string resource id; when no model is found, the common clock
            // "un set" string is returned instead.
            return App.getApp().getString(cmdModel.cmdHint);
        }
        return App.getApp().getString(R.string.common_clock_page_un_set);
    }

    /**
     * Same lookup as getCmdMode, including its substring matching.
     */
    public BaseCmdModel getCmdModel(String did, int type, String cmd){
        return getCmdMode(did, type, cmd);
    }
}

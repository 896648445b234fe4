/*
 * Receives the result of a home-list request; both methods have empty bodies, so neither a list
 * nor an error leads to any action.
 */
package app.parse;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.List;

class HomeListCallback implements ResultCallBack<List<HomeModel>> {
    final ParseManager owner;

    HomeListCallback(ParseManager parseManager) {
        this.owner = parseManager;
    }

    @Override
    public void onError(String code, String message) {
    }

    @Override
    public void onSuccess(List<HomeModel> list) {

    }
}

/*
 * Holds one module call: a module name, a method name and a parameter object, set through chained
 * setters after get or def, plus an optional listener for its response. The parcelable translator
 * decides how param is written to and read from a Parcel and how it is printed. writeToParcel and
 * fromParcel must use the same translator because both depend on the module, method, param order.
 */
package com.tencent.qqmusiccommon.cgi.request;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.tencent.qqmusiccommon.cgi.converter.DefaultWelveVan;
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemParcelable;
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener;

/**
 * The actual Module Request item.
 */
public class ModuleRequestItem {
    // module and method
    public String module;
    public String method;
    // request param, support Gson/Json
    @NonNull public Object param = new JsonRequest();

    /**
     * MusicRequest registers this listener when the request is sent, after setting its request key
     * to this item's map key.
     */
    public ModuleRespItemListener listener;

    // 解析器，默认为 JSON 解析器
    @NonNull private AnyItemParcelable parcelable = DefaultWelveVan.json.reqItemParcelable;

    /**
     * Private, so items are created only through get, which every other factory calls.
     */
    private ModuleRequestItem() {

    }

    @NonNull
    public static ModuleRequestItem def(String method) {
        // Module stays null until module() is called; getKey before that yields "null.<method>".
        return ModuleRequestItem.get().method(method);
    }

    @NonNull
    static ModuleRequestItem fromParcel(Parcel parcel, AnyItemParcelable parcelable) {
        String module = parcel.readString();
        String method = parcel.readString();
        Object param = parcelable.fromParcel(parcel);
        // A missing payload falls back to a new JsonRequest, so param keeps its non-null contract.
        if (param == null) {
            param = new JsonRequest();
        }

        // param will not be null
        return ModuleRequestItem.get()
                .module(module)
                .method(method)
                .param(param)
                .withParcelable(parcelable);
    }

    @NonNull
    public static ModuleRequestItem get() {
        return new ModuleRequestItem();
    }

    @NonNull
    public static ModuleRequestItem get(String module, String method) {
        return get().module(module).method(method);
    }

    public String getKey() {
        return ModuleRequestHelper.getRequestKey(module, method);
    }

    @NonNull
    public <T> ModuleRequestItem gsonParam(@NonNull T arg) {
        this.param = JsonRequest.fromGson(arg);
        return this;
    }

    @NonNull
    public ModuleRequestItem method(@NonNull String method) {
        this.method = method;
        return this;
    }

    @NonNull
    public ModuleRequestItem module(@NonNull String module) {
        this.module = module;
        return this;
    }

    @NonNull
    public ModuleRequestItem param(@NonNull JsonRequest param) {
        this.param = param;
        return this;
    }

    @NonNull
    public ModuleRequestItem register(ModuleRespItemListener listener) {
        this.listener = listener;
        return this;
    }

    public ModuleRequestItem withParcelable(AnyItemParcelable parcelable) {
        this.parcelable = parcelable;
        return this;
    }

    @NonNull
    public ModuleRequestItem param(@NonNull String arg) {
        // Converts the string with fromString and stores it through the JsonRequest overload.
        return param(JsonRequest.fromString(arg));
    }

    @NonNull
    public ModuleRequestItem param(@NonNull Object arg) {
        this.param = arg;
        return this;
    }

    /**
     * Writes module and method as strings first, then lets the translator serialize param.
     * fromParcel reads them back in exactly this order.
     */
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(module);
        dest.writeString(method);

        // special, translator
        parcelable.toParcel(dest, flag, param);
    }

    @NonNull
    public AnyItemParcelable translator() {
        return parcelable;
    }

    @Override
    public String toString() {
        // Param is rendered by the translator, so its text depends on the chosen parcelable.
        return "ModuleRequestItem{" +
                "module='" + module + '\'' +
                ", method='" + method + '\'' +
                ", param=" + translator().toString(param) +
                '}';
    }
}

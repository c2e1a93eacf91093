/*
 * Turns the content of the car-brand reply into a list of CarBrandInfo, read from the "BrandInfos"
 * array by JsonMapper.parseList; CarBrandListTask builds one per request and passes it to the
 * executor.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import java.util.List;

class CarBrandListCallback extends ResponseHandler {
    final CarBrandListTask task;

    CarBrandListCallback(CarBrandListTask carbrandlisttask) {
        super();
        task = carbrandlisttask;
    }

    public List<CarBrandInfo> parseCarBrands(Object obj) {
        return JsonMapper.parseList(CarBrandInfo.class, "BrandInfos", obj);
    }

    /**
     * Returns the list typed as Object; CarBrandListTask casts what execute returns back to a
     * List.
     */
    @Override
    public Object parseContent(Object obj) {
        return parseCarBrands(obj);
    }
}

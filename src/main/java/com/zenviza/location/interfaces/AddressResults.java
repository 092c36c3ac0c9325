/*
 * Callback that receives either the parsed addresses or an error message string.
 */
package com.zenviza.location.interfaces;

import com.zenviza.location.model.Addresses;

public interface AddressResults {

       void addresses(Addresses address);
       void error(String error);
}

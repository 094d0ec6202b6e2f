// Stand-in for the Facebook SDK 3 GraphUser (com.facebook.model): the signed-in user's graph fields.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's GraphUser is an interface, not a class with a constructor.
 */
public class GraphUser {

    private final Map<String, Object> map = new HashMap<String, Object>();

    public GraphUser(String id, String firstName, String lastName, String email) {
        map.put("id", id);
        map.put("first_name", firstName);
        map.put("last_name", lastName);
        map.put("email", email);
    }

    public String getId() {
        return (String) map.get("id");
    }

    public Map<String, Object> asMap() {
        return map;
    }
}

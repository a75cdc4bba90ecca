package com.obsalio;

/** The base of the SDK's models that Gson sends to the backend. */
public class BaseModel {
}

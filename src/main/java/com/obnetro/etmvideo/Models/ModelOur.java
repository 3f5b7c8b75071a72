package com.obnetro.etmvideo.Models;

/** The reply's fields are not read. */
public class ModelOur {
}

package com.talnoro.licence;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Facts about the running product.
 */
public final class Product {

	private static final Product s_product = new Product();

	private Product() {
	}

	public static Product getProduct() {
		return s_product;
	}

	/**
	 * True when the program runs inside a container: a container runtime's marker file exists, or
	 * the first process's control groups name one.
	 */
	public boolean startedFromContainer() {
		if (Files.exists(Paths.get("/.dockerenv")) || Files.exists(Paths.get("/run/.containerenv"))) {
			return true;
		}
		Path cgroup = Paths.get("/proc/1/cgroup");
		try {
			String groups = Files.exists(cgroup) ? new String(Files.readAllBytes(cgroup)) : "";
			return groups.contains("docker") || groups.contains("kubepods") || groups.contains("containerd") || groups.contains("lxc");
		} catch (IOException e) {
			return false;
		}
	}
}

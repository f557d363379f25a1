#!/usr/bin/env python3
"""Copies src/main/res to target/res and writes target/res/values/public.xml, which gives each
resource that res/ defines the id that src/main/resource-ids/R.java records for it, so that aapt
keeps the ids the code was written against. Names R.java lacks get their ids from aapt."""
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

root = sys.argv[1] if len(sys.argv) > 1 else "."
src, out = os.path.join(root, "src/main/res"), os.path.join(root, "target/res")

ids, kind = {}, None
for line in open(os.path.join(root, "src/main/resource-ids/R.java"), encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
VALUE_TYPES = {"string-array": "array", "integer-array": "array", "array": "array"}
for folder in os.listdir(src):
    base = folder.split("-")[0]
    for name in os.listdir(os.path.join(src, folder)):
        path = os.path.join(src, folder, name)
        if base != "values":
            defined.add((base, name.split(".")[0]))
            continue
        for el in ET.parse(path).getroot():
            if "name" not in el.attrib:
                continue
            kind = el.attrib.get("type") if el.tag == "item" else VALUE_TYPES.get(el.tag, el.tag)
            if kind == "declare-styleable":
                defined.update(("attr", a.attrib["name"]) for a in el if "format" in a.attrib)
                continue
            defined.add((kind, el.attrib["name"]))

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(src, out)
os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        rid = ids.get((kind, name.replace(".", "_")))
        if rid is not None:
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, rid))
    f.write("</resources>\n")
